/*
 * Live entry-set view over a PersistentOrderedMapBuilder. Size, lookup, clearing and removal read
 * or change the builder directly, and adding entries is refused.
 */
package unnamed

import kotlinx.collections.immutable.internal.MapImplementation

internal class MapBuilderEntries<K, V>(
    private val builder: PersistentOrderedMapBuilder<K, V>,
) : AbstractEntrySet<MutableMap.MutableEntry<K, V>, K, V>() {

    override val size: Int
        get() = builder.size

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        builder.clear()
    }

    override fun containsEntry(element: Map.Entry<K, V>): Boolean =
        MapImplementation.containsEntry(builder, element)

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> =
        EntryIterator(builder)

    override fun removeEntry(element: Map.Entry<K, V>): Boolean {
        // Removes the entry only when its key currently maps to exactly this value; a key holding
        // a different value stays in place.
        return builder.remove(element.key, element.value)
    }
}
