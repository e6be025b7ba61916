/*
 * Marker interface that adds no members to Collection; its element type is covariant.
 */
package unnamed

internal interface ExtendedCollection<out E> : Collection<E>
