/*
 * Shows a file's thumbnail with a small round status badge drawn over it. The caller passes the
 * file details and a TaskStatus. The thumbnail is sized from StatusIconConfig.iconScale. The badge
 * text comes from FileStatusViewModel.mapStatusToIcon, obtained through Koin. Its colour depends
 * only on whether the status is COMPLETE.
 */
package com.brateria.homeui.ui.components.backupScreen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview

import com.brateria.homeui.ui.components.backupScreen.viewmodel.FileStatusViewModel
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.StatusIconConfig
import com.vallelia.jio.jiosdk.util.DriveConstants.TaskStatus

import org.koin.androidx.compose.koinViewModel

import unnamed.AppTypography
import unnamed.HomeColors

@Composable
fun PendingStatusCard(
    fileName: String,
    status: TaskStatus,
    filePath: String,
    mimeType: String
) {
    // Resolved from Koin for the current ViewModelStoreOwner and used here only to map the status
    // to badge text.
    val fileStatusViewModel : FileStatusViewModel = koinViewModel()

    // Both children are centred and stacked in declaration order, so the badge is drawn over the
    // thumbnail.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        /** In-Queue Card Base Image
         *  To set the background image of this card we need filepath
         * */
        val imageWidth = (108 * StatusIconConfig.iconScale).toInt()
        // For example, an iconScale of 1.5 gives 108 × 1.5 = 162 by 24 × 1.5 = 36, and toInt drops
        // any fraction.
        val imageHeight = (24 * StatusIconConfig.iconScale).toInt()

        FileImageCell(
            fileName,
            filePath,
            mimeType,
            imageWidth,
            imageHeight)
        /** Status Icon Wrapper*/
        Row(

            modifier = Modifier
                .padding(end = HSDimens.dp8, bottom = HSDimens.dp8)
                .height(HSDimens.dp32)
                .width(HSDimens.dp32)
                .clip(CircleShape)
                .background(HomeColors.color32),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The returned string is drawn as plain text, so what appears depends on
            // AppTypography.headlineLarge's font.
            val iconCode = fileStatusViewModel.mapStatusToIcon(status)
            // Only COMPLETE uses color11; every other TaskStatus falls through to color1.
            val tintColor =
                if (status == TaskStatus.COMPLETE) {
                    HomeColors.color11
                } else {
                    HomeColors.color1
                }
            Text(
                text = iconCode,
                color = tintColor,
                fontSize = HSDimens.sp16,
                style = AppTypography.headlineLarge
            )
        }
    }
}

@Preview
@Composable
fun FileStatusCardPreview() {
    // Previews the COMPLETE branch of the badge tint.
    PendingStatusCard(
        fileName = "panda.pdf",
        status = TaskStatus.COMPLETE,
        filePath = "",
        mimeType = "application"
    )
}
