/*
 * Wraps an existing AnimatedVisibilityScope so it can also be passed where a
 * VisibilityAnimationScope is expected. The transition and the animateEnterExit modifier are
 * forwarded to the wrapped scope.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.Transition
import androidx.compose.ui.Modifier

/**
 * [AnimatedVisibilityScope] implementation that delegates all calls to another
 * [AnimatedVisibilityScope].
 */
@OptIn(ExperimentalAnimationApi::class)
internal class DelegatingAnimatedVisibilityScope(
    private val animatedVisibilityScope: AnimatedVisibilityScope
) : VisibilityAnimationScope, AnimatedVisibilityScope {

    override val transition: Transition<EnterExitState>
        get() = animatedVisibilityScope.transition

    override fun Modifier.animateEnterExit(
        enter: EnterTransition,
        exit: ExitTransition,
        label: String
    ): Modifier = with(animatedVisibilityScope) {
        animateEnterExit(enter, exit, label)
    }
}
