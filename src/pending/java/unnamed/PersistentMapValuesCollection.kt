/*
 * Exposes a builder's values as a live collection: size, contains and iteration read the builder
 * directly, and clear empties the whole map.
 */
package unnamed

/**
 * A mutable view of the values of a [PersistentOrderedMapBuilder].
 */
internal class PersistentMapValuesCollection<K, V>(
    private val builder: PersistentOrderedMapBuilder<K, V>
) : AbstractSizedCollection<V>(), MutableCollection<V> {
    override fun computeSize(): Int = builder.size
    /**
     * A value alone cannot become an entry without a key, so adding is rejected.
     */
    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun clear() = builder.clear()
    override fun contains(element: V): Boolean = builder.containsValue(element)
    override fun iterator(): MutableIterator<V> = MapValueIterator(builder)
}
