/*
 * Iterates from first toward last by step and yields last exactly once.
 */
package unnamed

import java.util.NoSuchElementException

internal class IntProgressionIterator2(
    first: Int,
    val last: Int,
    val step: Int,
) : BaseIntIterator() {

    /**
     * An empty range, such as first 5, last 1, step 1, leaves pending false. That places next on
     * last, so nextInt throws.
     */
    private var pending: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (pending) first else last

    override fun hasNext(): Boolean = pending

    override fun nextInt(): Int {
        val value = next
        // Trace for 1, 5, step 2: it yields 1 and 3, then 5 equals last and clears pending.
        if (value == last) {
            if (!pending) throw NoSuchElementException()
            pending = false
        } else {
            next += step
        }
        return value
    }
}
