/*
 * Narrows CollectibleFlow so that collect returns Nothing: collection never completes normally and
 * can end only by throwing.
 */
package unnamed

interface TypedFlow<out T>: CollectibleFlow<T> {
    override suspend fun collect(collector: ValueCollector<T>): Nothing
}
