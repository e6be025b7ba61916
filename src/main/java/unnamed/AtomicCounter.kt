/*
 * Wraps an AtomicInteger so callers can read, increment and decrement one shared count atomically,
 * starting from the given value, which defaults to zero.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

public class AtomicCounter(initialValue: Int = 0) {
    private val count = AtomicInteger(initialValue)

    public fun decrementAndGet(): Int {
        return count.decrementAndGet()
    }

    public fun getCount(): Int {
        return count.get()
    }

    public fun getAndIncrement(): Int {
        return count.getAndIncrement()
    }

    public fun incrementAndGet(): Int {
        return count.incrementAndGet()
    }
}
