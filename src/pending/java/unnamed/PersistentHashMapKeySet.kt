/*
 * Key view of a PersistentHashMap: size and contains query the map directly, and iteration walks
 * keys from the map's node.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap

internal class PersistentHashMapKeySet<K, V>(private val map: PersistentHashMap<K, V>) :
    AbstractSet<K>(), ObservableSet<K> {

    override val size: Int get() = map.size

    override fun contains(element: K): Boolean = map.containsKey(element)

    override fun iterator(): Iterator<K> = PersistentMapKeysIterator(map.node)
}
