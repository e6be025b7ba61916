/*
 * Declares the navigation host contract. An implementation reports its AnimationType, creates an
 * AppNavController from the given navigators, and hosts a NavHost for a route and graph. It adds
 * nested graphs and destination composables through NavGraphBuilder extensions.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.Navigator
import com.ramcosta.composedestinations.manualcomposablecalls.ManualComposableCalls
import com.ramcosta.composedestinations.spec.DestinationSpec

interface NavigationHost {
    enum class AnimationType {
        DEFAULT,
        ANIMATED,
        WEAR
    }

    fun getType(): AnimationType

    @Composable
    fun rememberNavController(vararg navigators: Navigator<out NavDestination>):
        AppNavController

    @Composable
    fun NavHost(
        modifier: Modifier,
        route: String,
        graph: NavigationRoute,
        navController: AppNavController,
        builder: NavGraphBuilder.() -> Unit
    )

    fun NavGraphBuilder.navigation(
        graphSpec: NavigationGraph,
        builder: NavGraphBuilder.() -> Unit
    )

    /**
     * Registers one destination in the graph. dependenciesContainerBuilder runs as a composable
     * with a TypedValueHolder receiver, and manualComposableCalls is passed along with the same
     * navController used by the host.
     */
    fun <T> NavGraphBuilder.composable(
        destination: DestinationSpec<T>,
        navController: AppNavController,
        dependenciesContainerBuilder: @Composable TypedValueHolder<*>.() -> Unit,
        manualComposableCalls: ManualComposableCalls
    )
}
