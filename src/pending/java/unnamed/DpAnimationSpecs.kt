/*
 * Holds shared tween specs for Dp values and a helper that animates a Dp Animatable between
 * interaction states. The helper chooses its spec from the interactions involved.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Tween specs for animating [Dp] values, created once and reused.
 */
private val standardEasing: Easing = CubicBezierEasing(0.4f, 0.0f, 0.6f, 1.0f)
val offsetSpec = TweenSpec<Dp>(
    durationMillis = 150,
    easing = standardEasing
)
val sizeSpec = TweenSpec<Dp>(
    durationMillis = 120,
    easing = MaterialEasing.standard
)
val alphaSpec = TweenSpec<Dp>(
    durationMillis = 120,
    easing = standardEasing
)

suspend fun Animatable<Dp, *>.animateDp(
    targetValue: Float,
    from: Interaction?,
    to: Interaction?
) {
    // The incoming interaction wins: when to is set, its incoming spec is used; otherwise from's
    // outgoing spec is used; with neither, there is no spec.
    val spec: AnimationSpec<Dp>? = when (to) {
        null -> when (from) {
            null -> null
            else -> InteractionAnimationSpecs.outgoingSpec(from)
        }
        else -> InteractionAnimationSpecs.incomingSpec(to)
    }
    when (spec) {
        // Without a spec, the value snaps straight to targetValue, read as dp, with no animation.
        null -> snapTo(targetValue.dp)
        else -> animateTo(targetValue.dp, spec)
    }
}
