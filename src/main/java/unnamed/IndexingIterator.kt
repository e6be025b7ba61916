/*
 * Pairs each element of a wrapped iterator with its zero-based position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

class IndexingIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0

    override fun hasNext() = iterator.hasNext()

    override fun next(): IndexedValue<T> {
        // A negative count means the counter wrapped past Int.MAX_VALUE.
        val current = index++
        if (current < 0) throwIndexOverflow()
        return IndexedValue(current, iterator.next())
    }
}
