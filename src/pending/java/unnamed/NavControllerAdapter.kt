/*
 * Implements NavigationController by forwarding calls to a NavController. The lifecycle of one
 * back stack entry decides whether route navigation may run. The methods marked @MainThread must
 * be called on the main thread.
 */
package unnamed

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

class NavControllerAdapter(
    private val navController: NavController,
    private val navBackStackEntry: NavBackStackEntry
) : NavigationController {


    @MainThread
    override fun canGoBack(): Boolean {
        return navController.navigateUp()
    }

    /**
     * When requireResumed is true and the entry is in any state other than RESUMED, such as
     * STARTED during a transition, the call is dropped without an error.
     */
    override fun navigateToRoute(
        route: String,
        requireResumed: Boolean,
        builder: NavOptionsBuilder.() -> Unit
    ) {
        // Skip navigation when required and the back stack entry is not resumed
        if (requireResumed && !isResumed()) return
        navController.navigate(route, builder)

    }

    @MainThread
    override fun canNavigateUp(): Boolean {
        return navController.popBackStack()
    }

    @MainThread
    override fun popBackStackTo(route: String, inclusive: Boolean, saveState: Boolean): Boolean {
        return navController.popBackStack(route, inclusive, saveState)
    }

    private fun isResumed(): Boolean =
        navBackStackEntry.lifecycle.currentState == Lifecycle.State.RESUMED
}
