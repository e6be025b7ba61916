/*
 * Exposes a map builder's entries as a mutable iterator by forwarding every call to a
 * MapBuilderIterator.
 */
package unnamed

internal class MapEntryIterator<K, V>(builder: MapBuilder<K, V>)
    : MutableIterator<MutableMap.MutableEntry<K, V>> {

    val delegate = MapBuilderIterator<K, V, MutableMap.MutableEntry<K, V>>(
        builder,
        Array(8) { NodeEntryIterator(this) }
    )

    override fun next(): MutableMap.MutableEntry<K, V> = delegate.next()

    fun setValue(key: K, newValue: V) {
        delegate.setValue(key, newValue)
    }

    override fun hasNext(): Boolean = delegate.hasNext()

    override fun remove() {
        delegate.remove()
    }
}
