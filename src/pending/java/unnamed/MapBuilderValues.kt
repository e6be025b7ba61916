/*
 * Exposes a persistent ordered map builder's values as a live mutable collection. Size, contains
 * and clear go straight to the builder, and iteration uses a value iterator over it.
 */
package unnamed

internal class MapBuilderValues<K, V>(
    private val builder: PersistentOrderedMapBuilder<K, V>
) : AbstractSizedCollection<V>(), MutableCollection<V> {
    override val size: Int
        get() = builder.size

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        builder.clear()
    }

    override fun contains(element: V): Boolean {
        return builder.containsValue(element)
    }

    override fun iterator(): MutableIterator<V> {
        return PersistentMapValueIterator(builder)
    }
}
