/*
 * Declares navigation by destination or route string plus back-stack queries, with the back-stack
 * methods marked for the main thread.
 */
package unnamed

import androidx.annotation.MainThread
import androidx.compose.runtime.Stable
import androidx.navigation.NavOptionsBuilder

@Stable
public interface NavigationController {
  /**
   * Forwards to the route overload using destination.route, so implementers only provide route
   * navigation.
   */
  public fun navigate(
    destination: Destination,
    singleTop: Boolean = false,
    builder: (NavOptionsBuilder.() -> Unit) = {}
  ): Unit = navigate(destination.route, singleTop, builder)

  public fun navigate(
    route: String,
    singleTop: Boolean = false,
    builder: (NavOptionsBuilder.() -> Unit) = {}
  )

  @MainThread
  public fun popBackStack(
    route: String,
    inclusive: Boolean,
    saveState: Boolean = false
  ): Boolean
  @MainThread
  public fun canGoBack(): Boolean
  @MainThread
  public fun canNavigateUp(): Boolean
}
