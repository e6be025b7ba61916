package unnamed

import java.util.NoSuchElementException

/**
 * A sequence that returns values from the underlying [sequence] as long as they match the given [predicate]
 * and stops at the first value that does not.
 *
 * @param sequence The source sequence.
 * @param predicate A function to test each element for a condition.
 */
internal class FilteredSequence<T>(
    private val sequence: ItemIterable<T>,
    private val predicate: (T) -> Boolean
) : ItemIterable<T> {

    /**
     * Yields items while the predicate holds and ends at the first one that fails. For source 1,
     * 2, 5, 3 with "< 4" it yields 1 and 2.
     */
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()

        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        // Takes at most one item from the source. A failing item is consumed and dropped. State 0
        // is final.
        private fun calcNext() {
            if (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item)) {
                    nextState = 1
                    nextItem = item
                    return
                }
            }
            nextState = 0
        }

        // next() works without a prior hasNext(), because it resolves the state first.
        override fun next(): T {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            @Suppress("UNCHECKED_CAST") val result = nextItem as T
            nextItem = null
            // Reset to unknown so the following call pulls a fresh item.
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }
}
