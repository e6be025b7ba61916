/*
 * Builds the sharing flow's navigation graph: an upload screen that can open a folder browser, and
 * the browser route, which reads the folder name and key from optional query arguments. Both
 * screens get one UploadFilesViewmodel from the current ViewModelStoreOwner, so state set on one
 * screen is seen by the other. The browser is drawn only when its folder key resolves to non-null.
 */
package com.meldalia.cloud.tej.revampSharing.components

import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument

import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.revampSharing.viewmodel.UploadFilesViewmodel

import org.koin.androidx.compose.koinViewModel

@RequiresApi(Build.VERSION_CODES.M)
@Composable
fun NavGraph(
    sharedFileInfoList: ArrayList<SharedFileInfo>,
    onAlbumClick: (ArrayList<Uri>) -> Unit,
    startDestination : String = "uploadBrateRiaScreen",
    onBackButtonClick: () -> Unit
) {
    val navController = rememberNavController()
    // Remembered so the argument list, including the region default read by FolderKeyArgument, is
    // built on first composition of NavGraph and not again on each recomposition.
    val navArguments = remember {
        listOf(
            navArgument("folderName", FolderNameArgument.instance),
            navArgument("folderKey", FolderKeyArgument.instance),
        )
    }
    val allFileScreenRoute = remember { "allFileScreen?folderName={folderName}&folderKey={folderKey}" }
    val viewModelStoreOwner =
        LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val uploadFilesViewModel: UploadFilesViewmodel =
        koinViewModel(viewModelStoreOwner = viewModelStoreOwner)

    NavHost(
        navController = navController, startDestination = startDestination
    ) {
        // Navigating to bare "allFileScreen" matches the query route with both arguments omitted,
        // so their defaults apply.
        composable("uploadBrateRiaScreen") {
            UploadBrateRiaScreen(
                sharedFileInfoList,
                onPickFromBrateRia = { navController.navigate("allFileScreen") },
                onAlbumClick = onAlbumClick,
                viewModel = uploadFilesViewModel,
                onBackButtonClick = onBackButtonClick
            )
        }
        composable(allFileScreenRoute, navArguments) { backStackEntry ->
            val folderName = Util.decodeNavParam(backStackEntry.arguments?.getString("folderName") ?: "All Files")
            val folderKey = Util.decodeNavParam(backStackEntry.arguments?.getString("folderKey") ?: JioUtils.jioUser?.region)
            // A null key leaves this destination blank rather than opening a folder.
            if(folderKey != null) {
                // When the key equals the view model's root key, the root folder name replaces the
                // passed name, so the root title comes from the view model and not from the
                // argument.
                val title = if (uploadFilesViewModel.rootFolderKey == folderKey) uploadFilesViewModel.rootFolderName else folderName
                AllFileScreen(title, folderKey, navController, uploadFilesViewModel)
            }
        }
    }
}
