package unnamed

/**
 * A use case: [start] runs it once, suspending until its work is done.
 */
interface Starter {
    suspend fun start()
}
