package com.meldalia.cloud.tej.jcOnboarding.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.meldalia.cloud.tej.jcOnboarding.composable.JCTutorialScreen
import unnamed.ThemeViewModel
import unnamed.RootViewModel

/**
 * Direction class for destination with route "onboarding_tutorial".
 * This class acts as the Direction for instructing the [DestinationsNavigator]
 * to navigate to the composable annotated with route "onboarding_tutorial".
 */
@Suppress("RedundantVisibilityModifier")
public object JCTutorialScreenDestination : OnboardingDestination {

    /**
     * Returning this lets the object serve as the Direction passed to the navigator, with the same
     * call syntax as destinations that take arguments.
     */
    operator fun invoke(): Direction = this

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "onboarding_tutorial"

    /**
     * Equals baseRoute, "onboarding_tutorial", because no arguments are appended.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val _deps = buildDependencies()
        JCTutorialScreen(
            _deps.require<RootViewModel>(),
            _deps.require<ThemeViewModel>(),
            destinationsNavigator,
        )
    }

}
