/*
 * Connects CreateFilePopup to two callback objects. The first, built from the viewmodel, folder
 * key, context, navigation controller, scope and snackbar host, handles submitted text. The
 * second, built from the scope, sheet state and visibility flag, hides the sheet. Both launch
 * their work in the one scope passed in.
 */
package com.meldalia.cloud.tej.revampSharing.components

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.meldalia.cloud.tej.revampSharing.viewmodel.UploadFilesViewmodel
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.NavHostController

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateFilePopupContent(
    viewmodel: UploadFilesViewmodel,
    folderKey: String?,
    context: Context,
    navController: NavHostController,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    sheetState: SheetState,
    isBottomSheetVisible: MutableState<Boolean>,
) {
    // Arguments are positional: the text handler comes first and the dismiss handler second. Each
    // handler holds only its constructor arguments, and new instances are built on every
    // recomposition.
    CreateFilePopup(
        TextSubmitHandler(
            viewmodel = viewmodel,
            folderKey = folderKey,
            context = context,
            navController = navController,
            scope = scope,
            snackbarHostState = snackbarHostState
        ),
        SheetDismissHandler(
            scope = scope,
            sheetState = sheetState,
            isBottomSheetVisible = isBottomSheetVisible
        ))
}
