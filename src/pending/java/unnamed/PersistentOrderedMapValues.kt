/*
 * Exposes the values of a persistent ordered map as a read-only collection backed directly by that
 * map.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedMap.PersistentOrderedMap

internal class PersistentOrderedMapValues<K, out V>(
    private val map: PersistentOrderedMap<K, V>
) : AbstractCollection<V>(), CollectionWrapper<V> {
    /**
     * Membership is answered by the map's containsValue.
     */
    override fun contains(element: @UnsafeVariance V): Boolean {
        return map.containsValue(element)
    }

    override val size: Int
        get() = map.size
    /**
     * Each call returns a new PersistentOrderedMapIterator3 over the map.
     */
    override fun iterator(): Iterator<V> {
        return PersistentOrderedMapIterator3(map)
    }
}
