/*
 * Navigation requests as a closed set of value holders, generic over the destination type T, so a
 * when over NavigationAction can be exhaustive. Every field is a val, so an action cannot change
 * after it is built.
 */
package com.meldalia.cloud.tej.compose.navigation

internal sealed class NavigationAction<T> {

    class Navigate<T>(
        val navigation: T,
        val data: Any? = null,
        val onlyIfResume: Boolean = true,
        val launchSingleTop: Boolean = false
    ) : NavigationAction<T>()

    /**
     * Unlike Navigate, skipDestination has no default, so every caller must supply the flag and
     * route pair.
     */
    class NavigateSkipping<T>(
        val navigation: T,
        val data: Any? = null,
        val onlyIfResume: Boolean = true,
        val skipDestination: Pair<Boolean, String>,
        val isInclusive: Boolean = false,
        val launchSingleTop: Boolean = false
    ) : NavigationAction<T>()

    /**
     * The route to pop is a plain String while the target stays of type T; isInclusive has no
     * default here.
     */
    class NavigateAndPop<T>(
        val navigation: T,
        val data: Any? = null,
        val popNavigation: String,
        val onlyIfResume: Boolean = true,
        val isInclusive: Boolean,
        val launchSingleTop: Boolean = false
    ) : NavigationAction<T>()

    /**
     * Both fields default, so PopBackStack() with no arguments is a valid request.
     */
    class PopBackStack<T>(
        val navigation: T? = null,
        val isInclusive: Boolean = false
    ) : NavigationAction<T>()

    class NavigateUp<T>(
        val navigation: T? = null,
        val isNavigateUp: Boolean = true
    ) : NavigationAction<T>()

    /**
     * count defaults to 1; nothing in this class rejects zero or negative values.
     */
    class PopBackStackCount<T>(
        val navigation: T? = null,
        val data: Any? = null,
        val count: Int = 1,
        val onlyIfResume: Boolean = true,
        val isInclusive: Boolean = false,
        val launchSingleTop: Boolean = false
    ) : NavigationAction<T>()

    /**
     * Names its target by the miniAppType string, so T appears in none of its fields.
     */
    class MiniAppNavigation<T>(
        val miniAppType: String,
        val data: Any? = null,
        val popCurrentScreen: Boolean,
        val isInclusive: Boolean = false,
    ) : NavigationAction<T>()

}
