/*
 * Pairs a navigation destination scope with an animated-visibility scope, so destination content
 * can call animation APIs directly on it; every AnimatedVisibilityScope member is forwarded to the
 * wrapped instance.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.Transition
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.scope.NavGraphBuilderDestinationScopeImpl
import com.ramcosta.composedestinations.spec.a_2

/**
 * Destination scope that also acts as the [AnimatedVisibilityScope] it was given.
 */
@ExperimentalAnimationApi
internal class DestinationScope<T : Any>(
    override val destination: a_2<T>,
    override val navBackStackEntry: NavBackStackEntry,
    private val animatedVisibilityScope: AnimatedVisibilityScope
) : NavGraphBuilderDestinationScopeImpl<T>(),
    AnimatedVisibilityScope by animatedVisibilityScope {
    /**
     * Read from the wrapped scope on each access rather than cached, so it always reflects that
     * scope's transition.
     */
    @ExperimentalAnimationApi
    override val transition: Transition<gr2>
        get() = animatedVisibilityScope.transition
}
