/*
 * Navigation destination scope that is also an AnimatedVisibilityScope, so content shown for a
 * destination can call animateEnterExit and read the enter or exit transition of the scope it was
 * given. Common destination behaviour comes from DestinationScopeImpl; the back-stack entry,
 * controller and dependency builder are only stored as overridden properties.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.ramcosta.composedestinations.scope.DestinationScopeImpl
import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Destination scope that forwards its animation members to the given [AnimatedVisibilityScope].
 */
@ExperimentalAnimationApi
internal class AnimatedDestinationScope<T>(
        override val destination: DestinationSpec<T>,
        override val navBackStackEntry: NavBackStackEntry,
        override val navController: NavController,
        private val animatedVisibilityScope: AnimatedVisibilityScope,
        override val dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<*>.() -> Unit,
) : DestinationScopeImpl<T>(), DestinationDependencies, AnimatedVisibilityScope {

    @ExperimentalAnimationApi
    override fun Modifier.animateEnterExit(
            enter: EnterTransition,
            exit: ExitTransition,
            label: String,
    ): Modifier = with(animatedVisibilityScope) {
        // this@animateEnterExit picks the receiver Modifier, not the scope that with() makes the
        // implicit receiver, so the given scope's own version runs and this override does not call
        // itself.
        this@animateEnterExit.animateEnterExit(enter, exit, label)
    }

    @ExperimentalAnimationApi
    override val transition: Transition<EnterExitState>
        get() = animatedVisibilityScope.transition
}
