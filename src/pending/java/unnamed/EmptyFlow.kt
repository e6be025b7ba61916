/*
 * Flow that emits nothing: collect returns at once without calling the collector.
 */
package unnamed

internal object EmptyFlow : CollectibleFlow {
    suspend override fun collect(collector: ValueCollector<*>) {}
}
