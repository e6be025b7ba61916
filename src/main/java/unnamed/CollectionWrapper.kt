/*
 * A read-only, covariant collection type that adds no members to Collection.
 */
package unnamed

interface CollectionWrapper<out E> : Collection<E>
