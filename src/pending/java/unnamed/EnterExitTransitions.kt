package unnamed

import androidx.compose.animation.ExperimentalAnimationApi

/**
 * Enter and exit transitions of a screen.
 *
 * The pop transitions default to [enterTransition] and [exitTransition] when not given.
 */
@ExperimentalAnimationApi
class EnterExitTransitions(
    val enterTransition: EnterTransitionProvider? = null,
    val exitTransition: ExitTransitionProvider? = null,
    val popEnterTransition: EnterTransitionProvider? = enterTransition,
    val popExitTransition: ExitTransitionProvider? = exitTransition
) {
    internal companion object {
        /**
         * Built on first access and then shared, so screens without their own transitions all
         * reuse one 700 ms fade pair.
         */
        internal val DEFAULT_TRANSITIONS = lazy {
            EnterExitTransitions(
                enterTransition = FadeInTransition,
                exitTransition = FadeOutTransition
            )
        }
    }
}
