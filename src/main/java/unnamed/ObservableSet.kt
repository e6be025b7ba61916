/*
 * Declares a read-only Set that is also a CollectionWrapper.
 */
package unnamed

interface ObservableSet<E> : Set<E>, CollectionWrapper<E>
