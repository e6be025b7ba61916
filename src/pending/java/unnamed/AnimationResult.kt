package unnamed

import androidx.compose.animation.core.AnimationState

/**
 * The result of an animation.
 *
 * @param endReason The reason why the animation ended.
 * @param endState The final state of the animation.
 */
class AnimationResult<T, V : FloatVector>
/**
 * Internal constructor: only code in this module can create results; others can only read them.
 */
internal constructor(
    val endState: AnimationState<T, V>,
    val endReason: AnimationEndReason,
) {
    override fun toString(): String {
        return "AnimationResult(endReason=$endReason, endState=$endState)"
    }
}
