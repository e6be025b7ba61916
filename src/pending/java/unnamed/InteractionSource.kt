/*
 * Broadcasts Interaction events to every collector of interactions through a shared flow with no
 * replay and sixteen extra buffer slots.
 */
package unnamed

import androidx.compose.runtime.Stable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

@Stable
class InteractionSource : InteractionEmitter {

    override val interactions = MutableSharedFlow<Interaction>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override suspend fun emit2(interaction: Interaction) {
        interactions.emit(interaction)
    }

    /**
     * With DROP_OLDEST overflow, tryEmit never fails for lack of space; the oldest buffered event
     * is dropped instead.
     */
    override fun tryEmit2(interaction: Interaction): Boolean {
        return interactions.tryEmit(interaction)
    }
}
