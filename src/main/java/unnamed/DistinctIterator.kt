package unnamed

/**
 * Iterates over the elements of [source] whose keys, as given by [keySelector],
 * have not been seen before.
 *
 * Note that the iterator holds all the keys seen so far in memory.
 */
class DistinctIterator<T, K>(private val source: Iterator<T>, private val keySelector: (T) -> K) : AbstractIterator<T>() {
    private val seen = HashSet<K>()
    override fun computeNext() {
        while (source.hasNext()) {
            val next = source.next()
            val key = keySelector(next)
            // Keys compare by equals and hashCode, so the first element for each key is returned
            // and later ones are skipped.
            if (seen.add(key)) return setNext(next)
        }
        done()
    }
}
