package com.meldalia.cloud.tej.jcOnboarding.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.meldalia.cloud.tej.jcOnboarding.composable.JCLoginScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import unnamed.ThemeViewModel
import unnamed.RootViewModel

/**
 * Direction class for destination with route "login".
 * This class acts as the Direction for instructing the [DestinationsNavigator]
 * to navigate to the composable annotated with route "login".
 */
@Suppress("RedundantVisibilityModifier")
public object JCLoginScreenDestination : OnboardingDestination {

    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "login"

    /**
     * Without navigation arguments nothing is added to the base, so the route stays "login".
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Both ViewModels must be available from the built dependencies. The screen receives them
        // in this order, with the navigator last.
        val _deps = buildDependencies()
        JCLoginScreen(
            _deps.require<RootViewModel>(),
            _deps.require<ThemeViewModel>(),
            destinationsNavigator,
        )
    }

}
