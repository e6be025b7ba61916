/*
 * A read-only collection view of a PersistentHashMap's values: size and contains go straight to
 * the map, and iteration walks its root node.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap

internal class PersistentHashMapValues<K, V>(private val map: PersistentHashMap<K, V>) : AbstractCollection<V>(), CollectionWrapper<V> {
    override val size: Int
        get() = map.size

    override operator fun contains(element: V) = map.containsValue(element)

    override fun iterator(): Iterator<V> =
        PersistentMapIterator(map.node)
}
