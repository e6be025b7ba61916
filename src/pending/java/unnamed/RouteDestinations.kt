/*
 * Wraps a route string in a DirectionImpl and returns it as a Destination.
 */
package unnamed

public fun createRouteDestination(route: String): Destination =
        DirectionImpl(route)
