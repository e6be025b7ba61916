/*
 * Declares one experimental extension that builds an animation inside a TransitionScope.
 */
package unnamed

import androidx.compose.animation.ExperimentalAnimationApi

interface ExperimentalAnimationFactory {
    @ExperimentalAnimationApi fun TransitionScope.createAnimation(): androidx.compose.animation.c
}
