package unnamed

/**
 * start() is a suspend function, so callers must invoke it from a coroutine.
 */
interface Startable {
    suspend fun start()
}
