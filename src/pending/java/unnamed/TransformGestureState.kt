package unnamed

import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.coroutineScope

/**
 * A state that manages transform gestures.
 *
 * @param onTransformation A function that is called when a transformation gesture is detected.
 */
class TransformGestureState(
    val onTransformation: (zoom: Float, pan: Offset, rotation: Float) -> Unit,
) : TransformScope {

    /**
     * The [TransformableState] that passes each transformation to [onTransformation].
     */
    private val transformableState = object : TransformableState {
        // Each change is forwarded as received. Nothing is accumulated here.
        override fun onTransform(zoomChange: Float, panChange: Offset, rotationChange: Float) {
            onTransformation(zoomChange, panChange, rotationChange)
        }
    }

    /**
     * The [MutatorMutex] used to mutate the transform state.
     */
    private val mutatorMutex = MutatorMutex()

    /**
     * Whether a transformation gesture is currently in progress.
     */
    private val isTransforming = mutableStateOf(false)

    /**
     * Transforms the transform state.
     *
     * @param transformPriority The priority of the transformation.
     * @param transformBlock The transformation block to be executed.
     */
    override suspend fun transform(
        transformPriority: MutatePriority,
        transformBlock: suspend TransformableState.() -> Unit,
    ) = coroutineScope {
        // MutatorMutex lets a mutation of equal or higher priority cancel the one running. A
        // lower-priority mutation is cancelled instead of starting.
        mutatorMutex.mutateWith(transformableState, transformPriority) {
            isTransforming.value = true
            try {
                transformBlock()
            } finally {
                // The finally block clears the flag even when the block throws or is cancelled, so
                // isTransforming never stays true.
                isTransforming.value = false
            }
        }
    }
}
