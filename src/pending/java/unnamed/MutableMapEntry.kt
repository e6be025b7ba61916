package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.MapEntry

/**
 * Mutable map entry whose [setValue] stores the updated links back into the map it came from.
 */
internal class MutableMapEntry<K, V>(
    private val mutableMap: MutableMap<K, ListNode<V>>,
    key: K,
    links: ListNode<V>
) : MapEntry<K, V>(key, links.value), MutableMap.MutableEntry<K, V> {
    private var links: ListNode<V> = links
    /**
     * Read from the current links, so it reflects later setValue calls.
     */
    override val value: V get() = links.value

    override fun setValue(newValue: V): V {
        val oldValue = this.links.value
        // Nodes are replaced rather than mutated, so the new node must be written back or the map
        // keeps the old value.
        this.links = this.links.withValue(newValue)
        mutableMap[key] = links
        return oldValue
    }
}
