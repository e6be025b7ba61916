package unnamed

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * The navigator compose-destinations hands each destination (DestinationScope.destinationsNavigator),
 * under the name the screens use for it. Its members as the screens knew them: navigate(destination)
 * and navigateToDestination are navigate(direction), navigateToRoute is navigate(route),
 * popBackStackTo is popBackStack(route, inclusive, saveState), canGoBack is navigateUp() and
 * canNavigateUp is popBackStack(); all but the navigate calls are main-thread only.
 */
typealias NavigationController = DestinationsNavigator
