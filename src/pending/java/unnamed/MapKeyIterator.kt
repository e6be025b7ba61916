/*
 * Walks a builder's keys, delegating traversal and removal to PersistentMapBuilderIterator.
 */
package unnamed

internal class MapKeyIterator<K, V>(map: PersistentOrderedMapBuilder<K, V>) : MutableIterator<K> {
    private val iterator = PersistentMapBuilderIterator(map.firstKey, map)

    override fun hasNext() = iterator.hasNext()

    override fun next(): K {
        // Advance first; lastKey then holds the key just visited.
        iterator.next()
        return iterator.lastKey as K
    }

    override fun remove() = iterator.remove()
}
