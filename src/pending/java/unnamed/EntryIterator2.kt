/*
 * Wraps a builder entries iterator that starts at map.firstKey; hasNext and remove delegate to it
 * directly.
 */
package unnamed

/**
 * Read-write iterator over the entries of a [PersistentOrderedMapBuilder2].
 */
class EntryIterator2<K, V>(
    map: PersistentOrderedMapBuilder2<K, V>
) : MutableIterator<Map.Entry<K, V>> {

    private val iterator = PersistentOrderedMapBuilderEntriesIterator2(map.firstKey, map)

    override fun next(): Map.Entry<K, V> {
        val nextElement = iterator.next()
        // Reads lastKey after next() returns, then bu6 builds the entry from it, the builder's
        // hashMapBuilder and the element.
        return bu6(iterator.builder.hashMapBuilder, iterator.lastKey, nextElement)
    }

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun remove() {
        iterator.remove()
    }
}
