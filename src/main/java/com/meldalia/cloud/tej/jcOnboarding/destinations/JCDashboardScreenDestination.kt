package com.meldalia.cloud.tej.jcOnboarding.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import unnamed.JCDashboardScreen
import unnamed.ThemeViewModel
import unnamed.RootViewModel

/**
 * Direction class for destination with route "dashboard".
 * This class acts as the Direction for instructing the [DestinationsNavigator]
 * to navigate to the composable annotated with route "dashboard".
 */
@Suppress("RedundantVisibilityModifier")
public object JCDashboardScreenDestination : OnboardingDestination {

    /**
     * Returns the object itself because a destination without arguments is its own Direction, so
     * callers write JCDashboardScreenDestination() the same way as destinations that take
     * arguments.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "dashboard"

    /**
     * There are no navigation arguments, so no placeholders are appended and the route stays
     * "dashboard".
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val _deps = buildDependencies()
        JCDashboardScreen(
            _deps.require<RootViewModel>(),
            _deps.require<ThemeViewModel>(),
            destinationsNavigator,
        )
    }

}
