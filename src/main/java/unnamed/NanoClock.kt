/*
 * Gives monotonic nanosecond timestamps from System.nanoTime for measuring elapsed intervals.
 */
package unnamed

object NanoClock {
    fun now() = System.nanoTime()
}
