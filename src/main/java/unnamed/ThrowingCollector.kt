package unnamed

/**
 * Collector that throws [exception] on every attempt to emit a value.
 */
class ThrowingCollector(@JvmField val exception: Throwable) : ValueCollector<Any?> {
    /**
     * Never returns normally; every call throws the same exception instance.
     */
    override suspend fun emit(value: Any?) {
        throw exception
    }
}
