/*
 * Read-only key view of a PersistentOrderedMap. Membership and size delegate to the map, and
 * iteration goes through PersistentOrderedMapIterator.
 */
package unnamed

import kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

internal class PersistentOrderedMapKeySet<K, V>(private val map: PersistentOrderedMap<K, V>) : AbstractSetBase<K>(), SetMarker<K> {
    override fun contains(element: K): Boolean = map.containsKey(element)
    override val size: Int get() = map.size
    override fun iterator(): Iterator<K> = PersistentOrderedMapIterator(map)
}
