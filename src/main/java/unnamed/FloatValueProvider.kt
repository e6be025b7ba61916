package unnamed

/**
 * A lambda can stand in for this interface; each call reads the value fresh.
 */
fun interface FloatValueProvider {
    /**
     * Gets the Float value at this point in time
     *
     * @return the current value at this point in time
     */
    fun value(): Float
}
