/*
 * Translates each NavigationAction into calls on the app's NavigationController, or on an androidx
 * NavController where a step up the stack is needed. appNavigate picks a handler by action
 * subtype, and most handlers then branch on the runtime type of the action's navigation target.
 * That target may be a NavigationBean (resolved first through toDirection), a Direction, or a
 * String route. A target of any other type makes the Navigate, NavigateAndPop and NavigateSkipping
 * handlers do nothing. The actions that step up through AppUtil.appCustomNavigatorUp need the
 * NavController argument and throw when it is missing.
 */
package com.meldalia.cloud.tej.compose.navigation

import androidx.navigation.NavController
import unnamed.Direction
import unnamed.NavigationBean
import unnamed.NavigationController

private const val TAG = "APPNV"
/**
 * Message of the Exception thrown when a NavigateUp or PopBackStackCount action arrives without a
 * NavController.
 */
private const val navcontroller_error = "Provide the NavController instance for appNavigate."

/**
 * The optional navController is read only for NavigateUp and PopBackStackCount. Every other action
 * works through localNavController alone, and MiniAppNavigation is accepted but does nothing here.
 */
fun <T : Any> appNavigate(
    localNavController: NavigationController,
    navType: NavigationAction<T>,
    navController: NavController? = null
) {
    when (navType) {
        is NavigationAction.Navigate -> navTypeNavigation(localNavController, navType, navController)

        is NavigationAction.NavigateAndPop -> navTypePopUpTo(localNavController, navType)

        is NavigationAction.NavigateSkipping -> navyTypeSkipNavigation(localNavController, navType)

        is NavigationAction.NavigateUp -> {
            // NavigateUp needs a NavController, and throws without one. onNavigateBack runs first,
            // and the final up step on the same NavController runs only when onNavigateBack has
            // not already stepped up for a redirect.
            navController?.let { navHostController ->
                onNavigateBack(localNavController, navType, navHostController)
                // Worked cases: if isNavigateUp is true, onNavigateBack only queries canGoBack, so
                // the up step happens here. If isNavigateUp is false and the target is null,
                // onNavigateBack did nothing, so the step again happens here. If isNavigateUp is
                // false and a target is set, onNavigateBack already stepped up, so this step is
                // skipped.
                if (navType.isNavigateUp || navType.navigation == null) {
                    AppUtil.appCustomNavigatorUp(navHostController)
                }
            } ?: throw Exception(navcontroller_error)
        }

        is NavigationAction.PopBackStackCount -> {
            // Steps up count times through the NavController. Unlike NavigateUp, no target is
            // navigated to afterwards.
            navController?.let {
                navTypePopUpCount(localNavController, navType, it)
            }
                ?: throw Exception(navcontroller_error)
        }

        is NavigationAction.PopBackStack -> toBackStack(localNavController, navType)

        is NavigationAction.MiniAppNavigation -> {}
    }
}


/**
 * launchSingleTop from the action is applied in all three branches. onlyIfResume goes to the
 * navigation call and, for a NavigationBean, to toDirection as well.
 */
private fun <T : Any> navTypeNavigation(
    localNavController: NavigationController,
    dataType: NavigationAction.Navigate<T>,
    navController: NavController? = null
) {
    // Each cast repeats its branch's own type check, so it cannot fail. A type that matches no
    // branch falls through with no effect.
    when (dataType.navigation) {
        is NavigationBean -> {
            // The bean is resolved to a Direction using the controller and the action's data. When
            // toDirection returns null, no navigation happens.
            toDirection(
                dataType.navigation as NavigationBean,
                localNavController,
                dataType.data,
                dataType.onlyIfResume
            )?.let { direction ->
                localNavController.navigateToDestination(
                    destination = direction,
                    onlyIfResume = dataType.onlyIfResume
                ) {
                    launchSingleTop = dataType.launchSingleTop
                }
            }
        }

        is Direction -> {
            localNavController.navigateToDestination(
                dataType.navigation as Direction,
                onlyIfResume = dataType.onlyIfResume
            ) {
                launchSingleTop = dataType.launchSingleTop
            }
        }

        is String -> {
            localNavController.navigateToRoute(
                route = dataType.navigation as String,
                onlyIfResume = dataType.onlyIfResume
            ) {
                launchSingleTop = dataType.launchSingleTop
            }
        }
    }
}

private fun <T : Any> navTypePopUpCount(
    localNavController: NavigationController,
    dataType: NavigationAction.PopBackStackCount<T>,
    navigators: NavController
) {
    // Example: a count of 3 gives indexes 0, 1 and 2, so three up steps. This check stops 0, and a
    // negative count gives an empty range, so both do nothing.
    if (dataType.count != 0) {
        for (count in 0 until dataType.count) {
            AppUtil.appCustomNavigatorUp(navigators)
        }
    }
}

/**
 * Navigates and clears the back stack up to popNavigation, removing that entry too when
 * isInclusive is set. The pop and launchSingleTop go into the same builder call.
 */
private fun <T : Any> navTypePopUpTo(
    localNavController: NavigationController,
    dataType: NavigationAction.NavigateAndPop<T>
) {
    when (dataType.navigation) {
        is NavigationBean -> {
            // Unlike the other two branches, this one resolves the bean without the controller and
            // does not pass onlyIfResume to navigateToDestination. A null result from toDirection
            // skips the navigation.
            toDirection(
                dataType.navigation as NavigationBean,
                data = dataType.data
            )?.let { direction ->

                localNavController.navigateToDestination(destination = direction) {
                    launchSingleTop = dataType.launchSingleTop
                    // Pop up to a certain destination in the back stack before navigating
                    popUpTo(dataType.popNavigation) {
                        inclusive = dataType.isInclusive // pop up inclusive
                    }
                }

            }
        }

        is Direction -> {
            localNavController.navigateToDestination(
                dataType.navigation as Direction,
                onlyIfResume = dataType.onlyIfResume
            ) {
                launchSingleTop = dataType.launchSingleTop
                popUpTo(dataType.popNavigation) {
                    inclusive = dataType.isInclusive
                }
            }
        }

        is String -> {
            localNavController.navigateToRoute(
                route = dataType.navigation as String,
                onlyIfResume = dataType.onlyIfResume
            ) {
                launchSingleTop = dataType.launchSingleTop
                popUpTo(dataType.popNavigation) {
                    inclusive = dataType.isInclusive
                }
            }
        }
    }
}

/**
 * Has the same shape as the pop-up navigation, but popping is optional here. skipDestination pairs
 * a flag with the destination to pop up to, and the destination is used only when the flag is
 * true.
 */
private fun <T : Any> navyTypeSkipNavigation(
    localNavController: NavigationController,
    dataType: NavigationAction.NavigateSkipping<T>
) {
    when (dataType.navigation) {
        is Direction -> {
            localNavController.navigateToDestination(
                dataType.navigation as Direction,
                onlyIfResume = dataType.onlyIfResume
            ) {
                launchSingleTop = dataType.launchSingleTop
                // Example: (false, X) navigates without touching the stack, so it behaves like a
                // plain Navigate with launchSingleTop. (true, X) pops back to X, and removes X too
                // when isInclusive is set.
                if (dataType.skipDestination.first) {
                    popUpTo(dataType.skipDestination.second) {
                        inclusive = dataType.isInclusive
                    }
                }
            }
        }

        is NavigationBean -> {
            // The bean is resolved with only the action's data, and a null Direction skips the
            // navigation.
            toDirection(dataType.navigation as NavigationBean, data = dataType.data)?.let {
                localNavController.navigateToDestination(
                    it,
                    onlyIfResume = dataType.onlyIfResume
                ) {
                    launchSingleTop = dataType.launchSingleTop
                    if (dataType.skipDestination.first) {
                        popUpTo(dataType.skipDestination.second) {
                            inclusive = dataType.isInclusive
                        }
                    }
                }
            }
        }


        is String -> {
            localNavController.navigateToRoute(
                dataType.navigation as String,
                onlyIfResume = dataType.onlyIfResume
            ) {
                launchSingleTop = dataType.launchSingleTop
                if (dataType.skipDestination.first) {
                    popUpTo(dataType.skipDestination.second) {
                        inclusive = dataType.isInclusive
                    }
                }
            }
        }
    }

}

/**
 * Handles the redirect part of NavigateUp. When isNavigateUp is false and a target is set, it
 * steps up once on the NavController. For a Direction or a resolvable NavigationBean it then
 * navigates to the target, so the target takes the place of the screen that was left.
 */
fun <T : Any> onNavigateBack(
    localNavController: NavigationController,
    dataType: NavigationAction.NavigateUp<T>,
    navController: NavController
) {
    dataType.apply {
        // With isNavigateUp set, nothing is popped here, and the up step is left to the caller.
        if (isNavigateUp) {
            localNavController.canGoBack()
        } else if (isNavigateUp.not()) {
            // A null target does nothing, which is why appNavigate then performs the up step
            // itself.
            navigation?.let { route ->
                when (route) {
                    is Direction -> {
                        AppUtil.appCustomNavigatorUp(navController)
                        localNavController.navigateToDestination(route)
                    }

                    is NavigationBean -> {
                        AppUtil.appCustomNavigatorUp(navController)
                        // The bean is resolved with null data. If that yields no Direction, the up
                        // step has still happened and no navigation follows.
                        toDirection(route, null)?.let {
                            localNavController.navigateToDestination(it)
                        }
                    }

                    else -> {
                        // Any other target type, a String route included, only steps up and is not
                        // navigated to.
                        AppUtil.appCustomNavigatorUp(navController)
                    }
                }
            }
        }
    }
}

/**
 * Pops the stack of localNavController back to the target's route without navigating anywhere new.
 * isInclusive decides whether the target entry is removed as well.
 */
private fun <T : Any> toBackStack(
    localNavController: NavigationController,
    dataType: NavigationAction.PopBackStack<T>
) {
    when (dataType.navigation) {
        is NavigationBean -> {
            toDirection(
                dataType.navigation as NavigationBean,
                null
            )?.let {
                // Only the resolved route is used, so the bean is resolved with null data. A null
                // Direction means no pop.
                localNavController.popBackStackTo(
                    it.route,
                    dataType.isInclusive
                )
            }
        }

        is Direction -> {
            localNavController.popBackStackTo(
                route = (dataType.navigation as Direction).route,
                inclusive = dataType.isInclusive
            )
        }

        is String -> {
            localNavController.popBackStackTo(
                route = dataType.navigation as String,
                inclusive = dataType.isInclusive
            )
        }

        else -> {
            // A null or unmatched target has no route to pop to, so this branch only calls
            // canNavigateUp.
            localNavController.canNavigateUp()
        }
    }
}
