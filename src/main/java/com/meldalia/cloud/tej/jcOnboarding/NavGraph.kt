/*
 * Describes one Compose Destinations graph: its route, start route, own destinations and nested
 * graphs.
 */
package com.meldalia.cloud.tej.jcOnboarding

import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route
import com.meldalia.cloud.tej.jcOnboarding.destinations.TypedDestination

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList(),
) : NavGraphSpec {
    /**
     * Built once at construction, and associateBy keeps the last destination when two share a
     * route.
     */
    override val destinationsByRoute: Map<String, TypedDestination<*>> =
        destinations.associateBy { it.route }
}
