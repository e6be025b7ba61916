package com.meldalia.cloud.tej.revampSharing.components

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import com.meldalia.cloud.tej.revampSharing.viewmodel.UploadFilesViewmodel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**Functional object that hides the bottom sheet and requests the manage external storage permission.
 * @param scope The CoroutineScope for launching coroutines.
 * @param context The current activity, used for requesting permissions.
 * @param isOpenPermissionScreen StateHolder indicating whether the permission screen is open.
 * @param sheetState The state of the modal bottom sheet.
 * @param isBottomSheetVisible StateHolder indicating whether the bottom sheet is visible.
 * @param viewmodel The ViewModel instance for handling permission requests.
 * @param launcher The activity result launcher for handling permission results.*/
@OptIn(ExperimentalMaterial3Api::class)
class ManageStoragePermissionClick(
    private val scope: CoroutineScope,
    private val context: Activity?,
    private val isOpenPermissionScreen: MutableState<Boolean>,
    private val sheetState: SheetState,
    private val isBottomSheetVisible: MutableState<Boolean>,
    private val viewmodel: UploadFilesViewmodel,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
    override fun invoke() {
        isOpenPermissionScreen.value = true
        // launch returns at once, so the permission request below starts while the sheet is still
        // animating closed rather than after it.
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            // Runs even if hide() was cancelled, so the flag is cleared only when the sheet really
            // ended up hidden.
            if (!sheetState.isVisible) {
                setBottomSheetVisible(isBottomSheetVisible, false)
            }
        }
        // With a null activity no request is made, but the sheet is still hidden.
        context?.let {
            viewmodel.requestManageExternalStoragePermission(it,launcher)
        }
    }

}
