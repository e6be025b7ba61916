package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold: each collect starts again with no previous key.
 */
class DistinctUntilChangedFlow<T>(
  private val upstream: Flow<T>,
  @JvmField val keySelector: (T) -> Any?,
  @JvmField val areEquivalent: (Any?, Any?) -> Boolean
) : Flow<T> {
  override suspend fun collect(collector: FlowCollector<T>) {
    // The NotSet sentinel lets the first value through even when its key is null.
    var previousKey: Any? = NotSet
    upstream.collect { value ->
      val key = keySelector(value)
      // Values whose key is equivalent to the last emitted key are dropped
      if (previousKey === NotSet || !areEquivalent(previousKey, key)) {
        previousKey = key
        collector.emit(value)
      }
    }
  }
}
