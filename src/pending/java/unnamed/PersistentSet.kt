/*
 * Set operations each return a PersistentSet. builder() gives a Builder that is itself a Set and
 * turns back into a PersistentSet through build().
 */
package unnamed

interface PersistentSet<E> : ImmutableSet<E>, PersistentCollection<E> {
    fun add(element: E): PersistentSet<E>
    fun addAll(elements: Collection<E>): PersistentSet<E>
    fun builder(): Builder<E>
    fun remove(element: E): PersistentSet<E>
    fun removeAll(elements: Collection<E>): PersistentSet<E>
    fun retainAll(elements: Collection<E>): PersistentSet<E>

    interface Builder<E> : Set<E>, PersistentCollection.Builder<E> , ToastListener {
        fun build(): PersistentSet<E>
    }
}
