package unnamed

/**
 * Defines a timeout policy based on content type
 */
interface TimeoutPolicy {
    /**
     * Calculates appropriate timeout for the given content
     *
     * @param originalTimeoutMillis Original timeout value
     * @param containsIcons Whether the content contains icons
     * @param containsText Whether the content contains text
     * @param containsControls Whether the content contains controls
     * @return Appropriate timeout value in milliseconds
     */
    fun adjustTimeout(
        originalTimeoutMillis: Long,
        containsIcons: Boolean,
        containsText: Boolean,
        containsControls: Boolean
    ): Long
}
