/*
 * Shows CreateFilePopupContent inside a Dialog within an AnimatedVisibilityScope. The dialog's
 * dismiss request comes from HideSheetAction, built from the coroutine scope, sheet state and
 * visibility flag. The content receives those same three objects plus the viewmodel, folder key,
 * navigation controller, snackbar host and the current Context, so the dialog and its content act
 * on shared state.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.meldalia.cloud.tej.revampSharing.viewmodel.UploadFilesViewmodel
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.NavHostController

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnimatedVisibilityScope.AnimatedDialogContent(
    viewmodel: UploadFilesViewmodel,
    folderKey: String?,
    navController: NavHostController,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    sheetState: SheetState,
    isBottomSheetVisible: MutableState<Boolean>,
) {
    // Read here and passed down because TextSubmitHandler is a plain class, not a composable, and
    // cannot read LocalContext itself.
    val context = LocalContext.current

    // Default DialogProperties are used, so both a back press and a tap outside the dialog raise
    // onDismissRequest.
    Dialog(
        onDismissRequest = HideSheetAction(
            scope,
            sheetState,
            isBottomSheetVisible
        ),
        properties = DialogProperties()
    ) {
        // The same scope, sheetState and flag reach the content's own dismiss handler, so both
        // dismiss paths work on one sheet.
        CreateFilePopupContent(
            viewmodel = viewmodel,
            folderKey = folderKey,
            context = context,
            navController = navController,
            scope = scope,
            snackbarHostState = snackbarHostState,
            sheetState = sheetState,
            isBottomSheetVisible = isBottomSheetVisible
        )

    }
}
