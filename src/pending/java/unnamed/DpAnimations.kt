package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.unit.Dp

val defaultSpec = TweenSpec<Dp>(
    durationMillis = 120,
    easing = MaterialEasing.standardEasing,
)

/**
 * Same curve as fadeSpec. Only the duration differs, 150 ms against 120 ms.
 */
val slideSpec = TweenSpec<Dp>(
    durationMillis = 150,
    easing = CubicBezierEasing(
        .4f, 0f, .6f, 1f
    )
)

val fadeSpec = TweenSpec<Dp>(
    durationMillis = 120,
    easing = CubicBezierEasing(
        .4f, 0f, .6f, 1f
    )
)


/**
 * Animates to [target] with the spec for [to] if set, else for [from]; snaps when there is no spec.
 */
suspend fun Animatable<Dp, *>.animateDp(
    target: Float,
    from: Interaction?,
    to: Interaction?,
) {
    // The interaction being entered picks the spec. With none, the one being left picks the
    // alternate spec.
    val animationSpec = if (to != null) {
        ElevationAnimationSpecs.resolveElevationForInteraction(to)
    } else if (from != null) {
        ElevationAnimationSpecs.resolveAlternateElevationForInteraction(from)
    } else {
        null
    }

    if (animationSpec != null) {
        // target is read as dp, so 4f animates to 4.dp.
        animateTo(Dp(target), animationSpec)
    } else {
        snapTo(Dp(target))
    }

}
