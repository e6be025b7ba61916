package unnamed

import com.meldalia.cloud.tej.jcOnboarding.NavGraph
import com.meldalia.cloud.tej.jcOnboarding.destinations.JCDashboardScreenDestination
import com.meldalia.cloud.tej.jcOnboarding.destinations.JCLoginScreenDestination
import com.meldalia.cloud.tej.jcOnboarding.destinations.JCTutorialScreenDestination

/** The onboarding shell's navigation graph: the tutorial (its start), login and the dashboard. */
object NavGraphs {
    val root = NavGraph(
        route = "root",
        startRoute = JCTutorialScreenDestination,
        destinations = listOf(
            JCDashboardScreenDestination,
            JCLoginScreenDestination,
            JCTutorialScreenDestination,
        ),
    )
}
