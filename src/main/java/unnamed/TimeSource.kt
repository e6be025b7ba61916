package unnamed

/**
 * Supplies the current time in milliseconds through a replaceable provider.
 */
internal object TimeSource {
    // Replaceable source of the current time
    var nowProvider: () -> Long = { System.currentTimeMillis() }

    /**
     * Calls the provider on every read, so a replacement takes effect immediately.
     */
    val currentTimeMillis: Long
        get() = nowProvider()
}
