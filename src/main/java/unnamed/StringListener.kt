package unnamed

/**
 * Functional interface for listening to a String result.
 */
fun interface StringListener {

    /**
     * Invoked with the resulting String.
     *
     * @param value The string value returned
     */
    fun onResult(value: String)
}
