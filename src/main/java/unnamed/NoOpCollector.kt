/*
 * ValueCollector that accepts any value and discards it on emit.
 */
package unnamed

@Suppress("unused")
internal object NoOpCollector : ValueCollector<Any?> {
    override suspend fun emit(value: Any?) {}
}
