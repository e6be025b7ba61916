/*
 * String callback that sends submitted text to the viewmodel's create-button action, along with
 * the folder key, context, navigation controller and a snackbar handler.
 */
package com.meldalia.cloud.tej.revampSharing.components

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.meldalia.cloud.tej.revampSharing.viewmodel.UploadFilesViewmodel
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.NavHostController

internal class TextSubmitHandler(
    private val viewmodel: UploadFilesViewmodel,
    private val folderKey: String?,
    private val context: Context,
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) : Function1<String, Unit> {
    override operator fun invoke(text: String) {
        // getOnCreateButtonClick returns a function that is invoked at once. A new
        // SnackbarMessageHandler is built on each submit, so messages show through the held scope
        // and host.
        viewmodel.getOnCreateButtonClick(
            text,
            folderKey,
            context,
            navController,
            SnackbarMessageHandler(scope, snackbarHostState)
        ).invoke()
    }
}
