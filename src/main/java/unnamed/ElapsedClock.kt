/*
 * Abstract base whose subclasses supply a time in milliseconds as a Long.
 */
package unnamed

abstract class ElapsedClock {
    abstract fun getTimeMillis(): Long
}
