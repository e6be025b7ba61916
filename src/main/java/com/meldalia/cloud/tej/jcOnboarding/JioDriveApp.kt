/*
 * Builds the app's root composable. It registers a bottom-sheet navigator on a navigation
 * controller and places a Compose Destinations host for the root graph inside a modal bottom-sheet
 * layout, so that destinations declared as sheets open in that sheet. The two view models passed
 * in are given to the host as dependencies that destinations can receive.
 */
package com.meldalia.cloud.tej.jcOnboarding

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import androidx.navigation.plusAssign

import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.navigation.dependency

import unnamed.NavGraphs
import unnamed.RecompositionTracker
import unnamed.ThemeViewModel
import unnamed.RootViewModel

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun JioDriveApp(uiStateViewModel: ThemeViewModel, rootViewModel: RootViewModel) {
    RecompositionTracker.track("JioDriveApp")
    val navController = rememberNavController()
    val bottomSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    val context = LocalContext.current
    // remember keeps one navigator tied to this sheet state across recompositions. It has to be
    // added to the provider before the host builds the graph, or sheet destinations would have no
    // navigator.
    val bottomSheetNavigator = remember { BottomSheetNavigator(bottomSheetState) }
    navController.navigatorProvider += bottomSheetNavigator

    // With zero elevation and a transparent background, each sheet destination's own content sets
    // how the sheet looks.
    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent
    ) {
        DestinationsNavHost(
            navGraph = NavGraphs.root,
            modifier = Modifier.fillMaxSize(),
            navController = navController,
            dependenciesContainerBuilder = {
                dependency(uiStateViewModel)
                dependency(rootViewModel)
            }
        )
    }
}
