/*
 * Renders the all-files header: its back icon pops the navigation stack, and its end icon opens
 * the bottom sheet inside the caller's coroutine scope.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.runtime.MutableState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import unnamed.HeaderFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Header of the all-files screen with back navigation and an end icon that shows the bottom sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AllFileSheetContent(
    title : String,
    navController : NavController,
    scope: CoroutineScope,
    sheetState: SheetState,
    isBottomSheetVisible: MutableState<Boolean>
) {

    HeaderFile(
        header = title,
        onBackIconClick = { navController.popBackStack() },
        showIcon = true,
        onIconClick = {

            scope.launch {
                // The visibility flag is raised before the sheet animates in, so it is already
                // true while show() runs.
                isBottomSheetVisible.value = true
                // show() suspends until the animation ends, which is why it runs inside
                // scope.launch.
                sheetState.show()
            }
        },
    )

}
