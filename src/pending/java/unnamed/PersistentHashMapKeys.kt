/*
 * Presents a persistent hash map's keys as a read-only set view backed by that map.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap

internal class PersistentHashMapKeys<K, V>(private val map: PersistentHashMap<K, V>) : AbstractSet<K>(), ImmutableSet<K> {

    override fun contains(element: K): Boolean = map.containsKey(element)

    override val size: Int get() = map.size

    /**
     * Iteration walks the map's root node directly.
     */
    override fun iterator(): Iterator<K> = PersistentMapKeyIterator(map.node)
}
