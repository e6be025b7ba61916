/*
 * Scrolls a ScrollableState by a pixel offset inside one scroll block and returns the distance the
 * state actually consumed, either animated or in one jump.
 */
@file:JvmName("AnimationHelper")

package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.ScrollableState

suspend fun ScrollableState.animateFloatValue(targetValue: Float, animationSpec: AnimationSpec<Float> = spring()): Float {
    val animatedOffset = FloatHolder()
    scroll {
        // Each frame scrolls only the gap between the animated value and the distance consumed so
        // far, so any part a frame did not consume is tried again on the next frame.
        animate(0f, targetValue, animationSpec = animationSpec) { value, velocity ->
            animatedOffset.value += scrollBy(value - animatedOffset.value)
        }
    }
    return animatedOffset.value
}

/**
 * Returns what scrollBy consumed, which can be less than targetValue near a scroll bound.
 */
suspend fun ScrollableState.settleFloatValue(targetValue: Float): Float {
    val animatedOffset = FloatHolder()
    scroll {
        animatedOffset.value = scrollBy(targetValue)
    }
    return animatedOffset.value
}
