/*
 * Read-only entry set view over a persistent ordered map that takes its size, membership and
 * iteration from that map.
 */
package unnamed

import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap
import kotlinx.collections.immutable.internal.MapImplementation

internal class PersistentOrderedMapEntries<K, V>(private val map: PersistentOrderedMap<K, V>) : BaseSet(),
    ImmutableSetView<Map.Entry<K, V>> {
    /**
     * Membership is decided by MapImplementation.containsEntry on the backing map.
     */
    override fun contains(element: Map.Entry<K, V>): Boolean = MapImplementation.containsEntry(map, element)

    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<Map.Entry<K, V>> = OrderedMapEntriesIterator(map)
}
