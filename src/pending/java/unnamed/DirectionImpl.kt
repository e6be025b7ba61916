/*
 * Wraps a route string as a destination whose equality, hash code and text form all depend only on
 * that route.
 */
package unnamed

internal class DirectionImpl internal constructor(override val route: String) : Destination {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DirectionImpl) return false
        return (this.route == other.route)
    }

    override fun hashCode(): Int {
        return route.hashCode()
    }

    override fun toString(): String {
        return "DirectionImpl(route=$route)"
    }
}
