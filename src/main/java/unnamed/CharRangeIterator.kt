/*
 * Walks char codes from first toward last in steps of step, stopping after it returns last.
 */
package unnamed

import java.util.NoSuchElementException

/**
 * An iterator over a sequence of values of type `Char`.
 */
class CharRangeIterator(first: Char, last: Char, step: Int) : CharIterator() {
    val last: Char
    var hasNext: Boolean
    val step: Int
    var next: Int
    override fun hasNext(): Boolean {
        return hasNext
    }

    override fun nextChar(): Char {
        val value = next
        if (value == last.code) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }

    init {
        this.step = step
        this.last = last
        // Empty when first lies beyond last for the step's direction, e.g. 'c' to 'a' with step 1;
        // next then takes last's code.
        hasNext = if (step > 0) first.compareTo(last) <= 0 else first.compareTo(last) >= 0
        this.next = if (hasNext) first.code else last.code
    }
}
