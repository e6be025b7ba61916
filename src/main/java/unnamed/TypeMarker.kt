/*
 * Empty module-internal generic interface that declares no members, only a type parameter.
 */
package unnamed

internal interface TypeMarker<R>
