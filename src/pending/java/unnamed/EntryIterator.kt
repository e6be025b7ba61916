/*
 * Walks a PersistentOrderedMapBuilder's entries from its firstKey through a
 * PersistentMapBuilderIterator. Each next wraps the returned links in a SimpleEntry tied to the
 * builder's hash map and the key just visited, and remove is passed to that same iterator.
 */
package unnamed

/**
 * An [Iterator] over the entries of a [PersistentOrderedMapBuilder].
 */
internal class EntryIterator<K, V>(map: PersistentOrderedMapBuilder<K, V>) : MutableIterator<Map.Entry<K, V>> {

    internal val iterator = PersistentMapBuilderIterator(map.firstKey, map)

    override operator fun next(): Map.Entry<K, V> {
        val links = iterator.next()
        return SimpleEntry(iterator.builder.hashMapBuilder, iterator.lastKey, links)
    }

    override fun hasNext(): Boolean {
        return iterator.hasNext()
    }

    override fun remove() {
        iterator.remove()
    }

}
