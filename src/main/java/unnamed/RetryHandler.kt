package unnamed

/**
 *  interface used to indicate a retry prompt to the user
 */
interface RetryHandler {
    /**
     * method that will be executed when a retry to be attempted
     */
    fun retry()
}
