/*
 * Presents a MapBuilder's entries as a mutable set view: size, clear, lookup, iteration and
 * removal all act directly on the builder, while adding entries is unsupported.
 */
package unnamed

import kotlinx.collections.immutable.internal.MapImplementation

internal class MapEntriesBuilder<K, V>(private val builder: MapBuilder<K, V>) : AbstractEntrySet<Map.Entry<K, V>, K, V>() {
    override val size: Int get() = builder.size

    override fun clear() {
        builder.clear()
    }

    override fun containsEntry(element: Map.Entry<K, V>): Boolean = MapImplementation.containsEntry(builder, element)

    override fun iterator(): Iterator<Map.Entry<K, V>> = MapEntryIterator(builder)

    override fun add(element: Map.Entry<K, V>): Boolean = throw UnsupportedOperationException()

    /**
     * Removes the entry only when the key currently maps to the given value.
     */
    override fun removeEntry(element: Map.Entry<K, V>): Boolean = builder.remove(element.key, element.value)
}
