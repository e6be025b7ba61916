/*
 * Yields unsigned values from first to last inclusive, stepping by a signed step in either
 * direction.
 */
package unnamed

@SinceKotlin("1.3")
public class IntProgressionIterator(first: UInt, last: UInt, step: Int) : Iterator<UInt> {
    private val last: UInt = last
    private var hasRemaining = if (step > 0) first <= last else first >= last
    /**
     * A negative step becomes a large UInt, so next += step wraps around: a step of -1 gives
     * 4294967295, and adding that subtracts one.
     */
    private val step: UInt = step.toUInt()
    private var next: UInt = if (hasRemaining) first else last
    override fun hasNext(): Boolean = hasRemaining
    public final override fun next(): UInt = nextUInt()

    fun nextUInt(): UInt {
        val value = next
        // Iteration ends only when next equals last exactly, so last must be reachable from first
        // in whole steps; an empty range starts at last and throws on the first call.
        if (value == last) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            next += step
        }
        return value
    }
}
