/*
 * Wraps an AtomicInteger so concurrent callers can add to and read one shared integer.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class Counter(value: Int) {
    private val counter = AtomicInteger(value)
    fun add(count: Int): Int {
        return counter.addAndGet(count)
    }

    fun getValue(): Int {
        return counter.get()
    }
}
