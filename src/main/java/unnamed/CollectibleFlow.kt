/*
 * Declares a suspending source that pushes its values into a ValueCollector.
 */
package unnamed

interface CollectibleFlow<out T> {
    suspend fun collect(collector: ValueCollector<T>)
}
