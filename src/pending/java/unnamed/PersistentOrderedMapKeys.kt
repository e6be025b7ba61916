/*
 * Exposes the keys of a PersistentOrderedMap as a read-only set view. Membership and size are read
 * from the map on each call, and iteration walks the map with PersistentOrderedMapIterator.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

/**
 * The set of keys backed by a [PersistentOrderedMap].
 */
internal class PersistentOrderedMapKeys<K, V> (
    private val map: PersistentOrderedMap<K, V>
) : AbstractReadOnlySet<K>(), ObservableSet<K> {
    override fun contains(element: K): Boolean {
        return map.containsKey(element)
    }

    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<K> {
        return PersistentOrderedMapIterator(map)
    }

}
