package unnamed

/**
 * A clock measured in nanoseconds.
 */
internal object NanoClock2 : ElapsedClock() {
    /**
     * Returns nanoseconds from an arbitrary origin; only differences between readings are
     * meaningful.
     */
    override fun getTimeMillis(): Long = System.nanoTime()
}
