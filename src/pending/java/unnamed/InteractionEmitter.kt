package unnamed

import androidx.compose.runtime.Stable

/**
 * An [InteractionProvider] that also accepts [Interaction] events.
 */
@Stable
interface InteractionEmitter : InteractionProvider {
    /**
     * Emits [interaction] to this source.
     */
    suspend fun emit2(interaction: Interaction)

    /**
     * Tries to emit [interaction] without suspending.
     *
     * @return `true` if the interaction was emitted,
     *     `false` if it was not
     */
    fun tryEmit2(interaction: Interaction): Boolean
}
