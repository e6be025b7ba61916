/*
 * Supplies a SharingStarted policy for shareIn or stateIn whose command flow watches the
 * subscriber count.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/**
 * Emits [SharingCommand.START] once, when the first subscriber appears, and never stops.
 */
class LazySharingStarted : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flow {
        // started lives inside this flow builder, so each collection of the command flow emits
        // START at most once, and later drops to zero emit nothing.
        var started = false
        subscriptionCount.collect { count ->
            if (count <= 0)  return@collect // Don't start
            if (!started) {
                started = true
                emit(SharingCommand.START)
            }
        }
    }

    override fun toString(): String = "SharingStarted.Lazily"
}
