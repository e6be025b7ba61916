/*
 * Wraps an item iterable so each element comes paired with its zero-based position, counted as the
 * underlying iterator advances.
 */
package unnamed

import kotlin.collections.throwIndexOverflow

internal class IndexingSequence<out T>(private val sequence: ItemIterable<T>) : ItemIterable<IndexedValue<T>> {
    override fun iterator(): Iterator<IndexedValue<T>> = object : Iterator<IndexedValue<T>> {
        private var index = 0
        private val iterator = sequence.iterator()
        override fun next(): IndexedValue<T> {
            // Past Int.MAX_VALUE elements the counter wraps negative, which raises an index
            // overflow.
            val current = index++
            if (current < 0) throwIndexOverflow()
            return IndexedValue(current, iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
