/*
 * Wraps Compose Destinations navigation utilities and casts the library's destination types to
 * this module's TypedDestination. Callers get the app's own type from a route, a back-stack entry
 * or a NavController. The deprecated variants forward to the newer ones or repeat their work.
 */
package com.meldalia.cloud.tej.jcOnboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.ramcosta.composedestinations.spec.Route
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.utils.startDestination
import com.meldalia.cloud.tej.jcOnboarding.destinations.TypedDestination

import kotlin.ReplaceWith

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import unnamed.NavGraphs

@Deprecated(
    "Api will be removed! Use `startAppDestination` instead.",
    ReplaceWith("startAppDestination")
)
val Route.startDestination: TypedDestination<*>
    get() = startDestination as TypedDestination<*>

/**
 * You can use this to observe the current [DestinationSpec] associated with [NavController].
 */
@Composable
fun NavController.appCurrentDestinationAsState(): State<TypedDestination<*>?> {
    // The state starts at null until the flow first emits.
    return getAppCurrentDestinationFlow().collectAsState(null)
}

/**
 * A start destination of any other type throws ClassCastException here.
 */
val Route.startAppDestination: TypedDestination<*>
    get() = startDestination as TypedDestination<*>

fun NavBackStackEntry.appDestination(): TypedDestination<*> =
    destination() as TypedDestination<*>

fun NavController.getAppCurrentDestinationFlow(): Flow<TypedDestination<*>?> {
    // Each emission is cast with as, so a value of another type fails the collecting coroutine.
    return currentDestinationFlow.map { it as TypedDestination<*> }
}

@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    ReplaceWith("appDestination")
)
fun NavBackStackEntry.navDestination(
    navGraph: NavGraph = NavGraphs.root
): TypedDestination<*>? {
    return destination(navGraph) as TypedDestination<*>
}

@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    ReplaceWith("appDestination")
)
fun NavBackStackEntry.appDestination(
    navGraph: NavGraph = NavGraphs.root
): TypedDestination<*>? {
    return destination(navGraph) as TypedDestination<*>
}

@Deprecated(
    "Api will be removed! Use `appDestination()` instead.",
    ReplaceWith("appDestination()")
)
/**
 * The call with no arguments resolves to the parameterless overload rather than the one with a
 * default graph.
 */
val NavBackStackEntry.navDestination: TypedDestination<*>?
    get() = appDestination()
