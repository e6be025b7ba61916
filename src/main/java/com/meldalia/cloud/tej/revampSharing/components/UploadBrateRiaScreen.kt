package com.meldalia.cloud.tej.revampSharing.components

import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.brateria.homeui.ui.theme.OBDimens
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.onboarding.ui.components.FileHeader
import com.meldalia.cloud.tej.onboarding.ui.components.OBActionButton
import com.meldalia.cloud.tej.revampSharing.viewmodel.UploadFilesViewmodel
import unnamed.LocaleFontProvider

/**
 * First screen of the share-into-app flow: lists the shared files and offers where they go —
 * a folder picked on the all-files screen, or (when every file is a photo or video) an album.
 */
@RequiresApi(Build.VERSION_CODES.M)
@Composable
fun UploadBrateRiaScreen(
    sharedFileInfoList: ArrayList<SharedFileInfo>,
    onPickFromBrateRia: () -> Unit,
    onAlbumClick: (ArrayList<Uri>) -> Unit,
    viewModel: UploadFilesViewmodel,
    onBackButtonClick: () -> Unit
) {
    val context = LocalContext.current
    val uploadFiles by viewModel.uploadFiles.collectAsState()
    val uris by viewModel.uris.collectAsState()
    val isAlbumClickable by viewModel.isAlbumClickable.collectAsState()

    LaunchedEffect(sharedFileInfoList) {
        viewModel.loadSharedFileInputStream(sharedFileInfoList, context)
        viewModel.checkMediaFileTypes(sharedFileInfoList, context)
    }

    Column(modifier = Modifier.fillMaxSize()) {
        FileHeader(viewModel.stringProvider.getString("upload_files"), onBackButtonClick)
        FilesGridView(
            name = "${uploadFiles.size} " + viewModel.stringProvider.getString("items"),
            dataList = uploadFiles,
            modifier = Modifier.weight(1f)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(OBDimens.dp24),
            horizontalArrangement = Arrangement.spacedBy(OBDimens.dp16)
        ) {
            OBActionButton(
                text = viewModel.rootFolderName,
                textStyle = LocaleFontProvider.font.button.textStyle,
                onClick = onPickFromBrateRia
            )
            if (isAlbumClickable) {
                OBActionButton(
                    text = viewModel.stringProvider.getString("add_to_album"),
                    textStyle = LocaleFontProvider.font.button.textStyle,
                    onClick = { onAlbumClick(ArrayList(uris.orEmpty())) }
                )
            }
        }
    }
}
