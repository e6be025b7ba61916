package unnamed

import kotlinx.collections.immutable.implementations.immutableMap.MapEntry

class SimpleEntry<K, V>(
    private val mutableMap: MutableMap<K, LinkedValue<V>>,
    key: K,
    private var links: LinkedValue<V>
) : MapEntry<K, V>(key, links.value), MutableMap.MutableEntry<K, V> {

    /**
     * Read from links, not the constructor value, so it reflects later setValue calls.
     */
    override val value: V
        get() = links.value

    // Writes the new value through to the backing map and returns the previous one
    override fun setValue(newValue: V): V {
        val oldValue = links.value
        // withValue yields a new link, so storing it back keeps entry and map in step.
        links = links.withValue(newValue)
        mutableMap[key] = links
        return oldValue
    }
}
