/*
 * Walks a map builder's entries from its first key and yields their values; remove goes to the
 * entry iterator.
 */
package unnamed

internal class MapValueIterator<K, V>(
    map: PersistentOrderedMapBuilder<K, V>
) : MutableIterator<V> {

    private val iterator = MapBuilderIterator(map.firstKey, map)

    override fun hasNext(): Boolean = iterator.hasNext()
    override fun next(): V = iterator.next().value
    override fun remove() = iterator.remove()
}
