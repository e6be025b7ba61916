/*
 * Builds the bottom action button for a folder screen and labels it by whether the folder is the
 * viewmodel's root folder. On click, a permission state of false either shows the modal sheet or,
 * when the permission-screen flag is set, asks the viewmodel to request storage-management
 * permission through the supplied launcher. Any other state hands the folder key and activity to
 * the viewmodel to add files. Shared state holders are read at click time, not captured at
 * construction.
 */
package com.meldalia.cloud.tej.revampSharing.components

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.meldalia.cloud.tej.revampSharing.viewmodel.UploadFilesViewmodel
import com.privilix.StringProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

/**
 * The opt-in is required because SheetState and its show() are experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class AllFileScreenBottomButton(
    private val folderKey: String,
    private val viewmodel: UploadFilesViewmodel,
    private val stringProvider: StringProvider,
    private val scope: CoroutineScope,
    private val context: Activity?,
    private val hasPermission: MutableState<Boolean?>,
    private val isOpenPermissionScreen: MutableState<Boolean>,
    private val sheetStatePopup: SheetState,
    private val isBottomSheetVisible: MutableState<Boolean>,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {

    @Composable
    fun invoke() {
            // When folderKey equals viewmodel.rootFolderKey the label comes from
            // "add_to_all_files"; any other key gets "add_here_new".
            val buttonText =
                if (folderKey == viewmodel.rootFolderKey) {
                    stringProvider.getString("add_to_all_files")
                } else {
                    stringProvider.getString("add_here_new")
                }

            BottomButton(
                buttonText,
                 {
                    // Only an explicit "false" starts the permission flow; an unknown (null) state adds files directly
                    if (hasPermission.value == false) {
                        // SheetState.show() suspends, so it must run in a launched coroutine.
                        if (!isOpenPermissionScreen.value) {
                            scope.launch {
                                // The visibility flag is set inside the coroutine, just before
                                // sheetStatePopup.show() runs.
                                isBottomSheetVisible.value = true
                                sheetStatePopup.show()
                            }
                        }
                        // This is a second check rather than an else; the launched block does not
                        // write this flag, so each click acts on one branch.
                        if (isOpenPermissionScreen.value) {
                            // A null activity skips the permission request.
                            context?.let { ctx ->
                                viewmodel.requestManageExternalStoragePermission(
                                    ctx,
                                    launcher
                                )
                            }
                        }
                    } else {
                        // Runs for both true and null permission states; without an activity
                        // nothing is added.
                        context?.let {
                            viewmodel.addFilesHere(
                                folderKey,
                                it
                            )
                        }
                    }
                })
        }
    }
