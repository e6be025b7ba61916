/*
 * Groups the providers that build enter and exit animations for a destination, plus pop variants
 * that default to whatever enter and exit providers were passed. Each provider builds its
 * transition from a VisibilityAnimationScope, though the nested objects here ignore the scope.
 * Omitted providers fall back to ones returning EnterTransition.None and ExitTransition.None.
 */
package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

@ExperimentalAnimationApi
class DestinationTransitions(
    val enterTransition: EnterTransition2 = EmptyEnterTransitionProvider,

    val exitTransition: ExperimentalAnimationFactory = EmptyExitTransitionProvider,
    val popEnterTransition: EnterTransition2 = enterTransition,
    val popExitTransition: ExperimentalAnimationFactory = exitTransition,
) {
    companion object {
        /**
         * DEFAULT passes only the fade-in and fade-out providers, so its pop transitions are the
         * same fades.
         */
        val DEFAULT = ValidatedValue.createDerivedState {
            DestinationTransitions(
                FadeInEnterTransition,
                FadeOutExitTransition
            )
        }
    }

    object EmptyEnterTransitionProvider : EnterTransition2 {
        override fun createAnimation(scope: VisibilityAnimationScope): EnterTransition {
            return EnterTransition.None
        }
    }

    object EmptyExitTransitionProvider : ExperimentalAnimationFactory {
        override fun createAnimation(scope: VisibilityAnimationScope): ExitTransition {
            return ExitTransition.None
        }
    }

    object FadeInEnterTransition : EnterTransition2 {
        override fun createAnimation(scope: VisibilityAnimationScope): EnterTransition {
            // tween(700) runs the fade over 700 milliseconds, the same duration as the fade-out
            // below.
            return fadeIn(tween(700))
        }
    }


    object FadeOutExitTransition : ExperimentalAnimationFactory {
        override fun createAnimation(scope: VisibilityAnimationScope): ExitTransition {
            return fadeOut(tween(700))
        }
    }
}
