/*
 * A flow whose collection runs the stored block with the collector as receiver.
 */
package unnamed

class BlockFlow<T>(
    @JvmField val block: suspend FlowCollector<T>.() -> Unit
) : SafeFlow<T>() {
    override suspend fun collectSafely(collector: FlowCollector<T>) {
        collector.block()
    }
}
