package unnamed

/**
 * An iterator over a sequence of the values of this trie map.
 */
internal class PersistentMapValueIterator<K, V>(map: PersistentOrderedMapBuilder<K, V>) : MutableIterator<V> {
    /**
     * Walks entries from the map's first key; next() yields just the value, remove() delegates.
     */
    private val iterator = PersistentMapIterator2(map.firstKey, map)

    override fun hasNext() = iterator.hasNext()

    override fun next() = iterator.next().value

    override fun remove() {
        iterator.remove()
    }
}
