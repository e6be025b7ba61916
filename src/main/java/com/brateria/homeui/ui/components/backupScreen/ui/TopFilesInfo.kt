/*
 * Shows a panel of pending upload items: a divider, a spacer, one FileInfoComp row per item, then
 * an optional centered link. TopFilesInfo renders nothing for an empty list. Otherwise it reads
 * the link text from the Koin-provided BackupViewModel and passes it to TopFilesInfoComposable,
 * which takes that text as a plain parameter. The first item is treated apart from the rest: only
 * it gets a size-plus-"Uploading..." subtitle, the progress value and isLast set to true, while
 * every later item reads "In progress" with no progress.
 */
package com.brateria.homeui.ui.components.backupScreen.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.brateria.homeui.ui.components.backup.viewmodel.BackupViewModel
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.Util
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.util.JioUtils
import org.koin.androidx.compose.koinViewModel
import unnamed.AppTypography
import unnamed.HomeColors

@Composable
fun TopFilesInfo(
    fileList: List<ISdkEventInterface.UploadItem?>,
    onViewAllClick: (() -> Unit)? = null,
    progress: Float? = null
) {
    // The view model lookup sits inside this branch, so an empty list never calls koinViewModel.
    if (fileList.isNotEmpty())
        TopFilesInfoComposable(
            fileList = fileList,
            onViewAllClick = onViewAllClick,
            progress = progress,
            viewAll = koinViewModel<BackupViewModel>().viewAll)
}


/**
 * Because viewAll arrives as an argument rather than from the view model, the preview below can
 * call this with a literal string.
 */
@Composable
fun TopFilesInfoComposable(
    fileList: List<ISdkEventInterface.UploadItem?>,
    onViewAllClick: (() -> Unit)? = null,
    progress: Float? = null,
    viewAll: String
) {

    val context = LocalContext.current

    Column(
        modifier = Modifier
            .background(HomeColors.color1)
            .padding(
                start = HSDimens.dp8,
                end = HSDimens.dp8,
                bottom = HSDimens.dp16
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = HSDimens.dp8
                ),
            thickness = HSDimens.dp1,
            color = HomeColors.color44
        )

        Spacer(modifier = Modifier.height(HSDimens.dp16))

        Column(
            modifier = Modifier.padding(
                horizontal = HSDimens.dp8
            ),
            verticalArrangement = Arrangement.spacedBy(HSDimens.dp16),
            horizontalAlignment = Alignment.Start
        ) {
            // Items may be null. The name becomes "" when getFileName gives null, the path becomes
            // "" and the size becomes 0f. The MIME type goes through Util.getStringBeforeSlash,
            // using "other" when getMimeType finds none.
            fileList.forEachIndexed { index, item ->
                FileInfoComp(
                    fileName = JioUtils.getFileName(Uri.parse(item?.filePath), context) ?: "",
                    subTitle = if (index == 0) Util.concatToString(
                        Util.bytesToMb(item?.fileSize?.toFloat() ?: 0f), "Uploading..."
                    ) else "In progress",
                    filePath = item?.filePath ?: "",
                    mimeType = Util.getStringBeforeSlash(
                        JioUtils.getMimeType(context, Uri.parse(item?.filePath)) ?: "other"
                    ),
                    progress = if (index == 0) progress else null,
                    isLast = index == 0,
                    iconWidth = 48,
                    iconHeight = 20
                )
            }
        }

        // A null handler hides the whole link row instead of showing text that does nothing when
        // tapped.
        if (onViewAllClick != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(HSDimens.dp16),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = viewAll,
                    modifier = Modifier.clickable { onViewAllClick() },
                    style = AppTypography.labelMedium.copy(
                        color = HomeColors.color3
                    ),
                )
            }
        }
    }
}

//region Pre-views
@Preview
@Composable
fun TopFilesInfoComposablePreview() {
    // With an empty list, the preview shows only the divider, the spacer and the "View all" link.
    TopFilesInfoComposable(
        fileList = listOf(),
        onViewAllClick = {},
        progress = 0.2f,
        viewAll = "View all"
    )
}
//endregion
