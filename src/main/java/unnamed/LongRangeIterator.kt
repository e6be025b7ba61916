/*
 * Steps a long value from first toward last by step.
 */
package unnamed

import java.util.NoSuchElementException

internal class LongRangeIterator(first: Long, private val last: Long, private val step: Long) : LongIterator() {
    /**
     * An empty range, such as first 5, last 1, step 1, starts exhausted.
     */
    private var nextAvailable = if (step > 0) first <= last else first >= last
    private var next = if (nextAvailable) first else last

    override fun nextLong(): Long {
        val value = next
        // Returning last ends iteration; any later call throws.
        if (value == last) {
            if (!nextAvailable) throw NoSuchElementException()
            nextAvailable = false
        } else {
            next += step
        }
        return value
    }

    override fun hasNext(): Boolean {
        return nextAvailable
    }
}
