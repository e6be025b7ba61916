/*
 * Read-only set view over a persistent hash map's entries: size and lookups go straight to the
 * map, iteration walks its root node.
 */
package unnamed

import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap
import kotlinx.collections.immutable.internal.MapImplementation

internal class PersistentEntrySet<K, V>(
    private val map: PersistentHashMap<K, V>
) : ReadOnlySetBase<Map.Entry<K, V>>(), ImmutableElementSet<Map.Entry<K, V>> {
    override val size: Int
        get() = this.map.size

    /**
     * Matches key and value, not the key alone.
     */
    override fun contains(element: Map.Entry<K, V>): Boolean {
        return MapImplementation.containsEntry(map, element)
    }

    override fun iterator(): Iterator<Map.Entry<K, V>> {
        return TrieMapEntryIterator(map.node)
    }
}
