package unnamed

/**
 * Iterator over the values stored in a key/value buffer.
 */
internal class ValueIterator<K, V> : BaseHashIterator<K, V, V>() {
    override fun next(): V {
        checkHasNext(hasNextEntry())
        // Each entry takes two slots. After stepping one entry, the value sits just before
        // currentIndex.
        currentIndex += 2
        return table()[currentIndex - 1] as V
    }
}
