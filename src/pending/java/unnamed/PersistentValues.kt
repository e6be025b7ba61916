/*
 * Values view over a PersistentHashMap; size and contains delegate to the map, and iteration walks
 * its node.
 */
package unnamed

import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap

internal class PersistentValues<K, V>(private val map: PersistentHashMap<K, V>) : AbstractCollection<V>(),
    wd4<V> {
    override fun contains(element: V) = map.containsValue(element)
    override val size: Int get() = map.size
    override fun iterator() = es7(this.map.node)
}
