/*
 * Builds Compose enter and exit transitions from a string-keyed property map and wraps content in
 * AnimatedVisibility with them. JdsAnimationVisibility asks getEnterTransition and
 * getExitTransition for its transitions. Each of those first honors a ready-made transition object
 * stored under an underscore key. Otherwise it picks an animation by a hyphenated name key and
 * times it with a tween whose duration and easing come from getTransitionDuration and
 * getTransitionCurve on the same map. getEasing separately maps easing names to EaseCurve values.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

import com.galsavik.ds.engine.core.getTransitionCurve
import com.galsavik.ds.engine.core.getTransitionDuration

/**
 * Both transitions are rebuilt from value on every recomposition, and container stays composed
 * while visible is true and while the exit animation runs.
 */
@Composable
fun JdsAnimationVisibility(
    visible: Boolean,
    value: ImmutableMap<String, Any?>,
    container: @Composable () -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        enter = getEnterTransition(value),
        exit = getExitTransition(value)
    ) {
        container()
    }
}

/**
 * Null or any unlisted name falls through the when and yields the entrance ease, the same result
 * as "entrance_ease".
 */
fun getEasing(name: String?): Easing {
    when (name) {
        "joyful_entrance_ease" -> {
            return EaseCurve.JOYFUL_ENTRANCE_EASE.value
        }

        "entrance_ease" -> {
            return EaseCurve.ENTRANCE_EASE.value
        }

        "exit_ease" -> {
            return EaseCurve.EXIT_EASE.value
        }

        "rapid_ease" -> {
            return EaseCurve.RAPID_EASE.value
        }

        "joyful_exit_ease" -> {
            return EaseCurve.JOYFUL_EXIT_EASE.value
        }

        "joyful_ease" -> {
            return EaseCurve.JOYFUL_EASE.value
        }

        "quick_ease" -> {
            return EaseCurve.QUICK_EASE.value
        }
    }
    return EaseCurve.ENTRANCE_EASE.value
}

/**
 * An entry under "enter_transition" takes precedence even when its value is null, which gives no
 * enter animation; a non-null value that is not an EnterTransition makes the cast throw.
 */
fun getEnterTransition(value: ImmutableMap<String, Any?>): EnterTransition {
    if (value.containsKey("enter_transition"))
        return value["enter_transition"] as EnterTransition? ?: EnterTransition.None
    else {
        // Duration and curve are read before the name is matched, so they are computed even when
        // the result is EnterTransition.None.
        val transitionDuration: Int = getTransitionDuration(value)
        val transitionCurve: Easing = getTransitionCurve(value)
        // Unknown or missing names give no animation. Example with a 300 px item:
        // slideVerticallyUp starts it 300 px below and slides to 0, and slideHorizontallyToLeft
        // starts one full width to the right. slideHorizontallyToRight uses the library default
        // start offset, half the width to the left. slideVerticallyDown expands the height instead
        // of sliding.
        return when (value["enter-animation-name"]) {
            "slideVerticallyUp" ->
                slideInVertically(
                    initialOffsetY = { it },
                    animationSpec = tween(
                        durationMillis = transitionDuration,
                        easing = transitionCurve
                    )
                )

            "slideVerticallyDown" ->
                expandVertically(
                    animationSpec = tween(
                        durationMillis = transitionDuration,
                        easing = transitionCurve
                    )
                )

            "slideHorizontallyToRight" ->

                slideInHorizontally(
                    animationSpec = tween(
                        durationMillis = transitionDuration,
                        easing = transitionCurve
                    )
                )

            "slideHorizontallyToLeft" ->
                slideInHorizontally(
                    initialOffsetX = { it },
                    animationSpec = tween(
                        durationMillis = transitionDuration,
                        easing = transitionCurve
                    )
                )

            "fadeIn" ->

                fadeIn(
                    animationSpec = tween(
                        durationMillis = transitionDuration,
                        easing = transitionCurve
                    )
                )

            else -> EnterTransition.None
        }
    }
}

/**
 * Mirrors getEnterTransition: a present "exit_transition" entry wins, with null meaning no exit
 * animation, and otherwise "exit-animation-name" picks the animation.
 */
fun getExitTransition(value: ImmutableMap<String, Any?>): ExitTransition {
    if (value.containsKey("exit_transition"))
        return value["exit_transition"] as ExitTransition? ?: ExitTransition.None
    else {
        val transitionDuration: Int = getTransitionDuration(value)
        val transitionCurve: Easing = getTransitionCurve(value)
        // Horizontal exits move a full width right or left (targetOffsetX of it or -it),
        // slideVerticallyDown drops by the full height, and slideVerticallyUp shrinks the height
        // rather than sliding; unmatched names give ExitTransition.None.
        return when (value["exit-animation-name"]) {
            "slideVerticallyUp" ->
                shrinkVertically(
                    animationSpec = tween(
                        durationMillis = transitionDuration,
                        easing = transitionCurve
                    )
                )

            "slideVerticallyDown" ->
                slideOutVertically(
                    targetOffsetY = { it },
                    animationSpec = tween(
                        durationMillis = transitionDuration,
                        easing = transitionCurve
                    )
                )

            "slideHorizontallyToRight" ->
                slideOutHorizontally(
                    targetOffsetX = { it },
                    animationSpec = tween(
                        durationMillis = transitionDuration,
                        easing = transitionCurve
                    )
                )

            "slideHorizontallyToLeft" ->
                slideOutHorizontally(
                    animationSpec = tween(
                        durationMillis = transitionDuration,
                        easing = transitionCurve
                    ),
                    targetOffsetX = { -it }
                )


            "fadeOut" ->
                fadeOut(
                    animationSpec = tween(
                        durationMillis = transitionDuration,
                        easing = transitionCurve
                    )
                )

            else -> ExitTransition.None
        }
    }
}
