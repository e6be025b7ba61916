package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector

/**
 * Holds the [remainingOffset] together with the [currentAnimationState].
 */
class AnimationSnapshot<T, V>(
    val remainingOffset: T,
    val currentAnimationState: AnimationState<T, V>
) where V : AnimationVector
