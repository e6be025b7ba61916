/*
 * Renders one recent photo or video as a cached, clickable thumbnail with a category icon shown
 * while it loads or fails, plus a duration label on videos.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brateria.homeui.ui.components.common.CachedImageWithOverlay
import com.brateria.homeui.ui.components.common.ErrorContent
import com.brateria.homeui.ui.components.common.LoadingContent
import com.brateria.homeui.ui.components.recentScreen.viewmodel.RecentViewModel
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.StatusIconConfig
import com.brateria.homeui.util.Util

/**
 * fileModel may be null; the tile still draws, with no URL, no overlay text and no click handler.
 */
@Composable
internal fun RecentScreenPhotosVideosIcon(
    fileModel: RecentFileModel?,
    index: Int,
    viewModel: RecentViewModel,
    type: StatusIconConfig.FileCategory,
) {
    // The width is always looked up for IMAGE whatever type is passed; type only picks the
    // placeholder icon.
    val boxWidth = viewModel.getBoxWidth(StatusIconConfig.FileCategory.IMAGE)
    CachedImageWithOverlay(
        url = fileModel?.url,
        cacheKey = fileModel?.key,
        size = boxWidth,
        shape = HomeShapeTokens.roundedShapeLarge,
        overlayText = fileModel?.type?:"" ,
        onClick = fileModel?.let {
            {
                // Runs only for a non-null fileModel, because let on null yields a null onClick.
                viewModel.onItemTap(
                    viewModel.getFileType(fileModel?.type ?: ""),
                    index
                )
            }
        },
        loadingContent = {
            LoadingContent(
                fontSize = 24,
                width = boxWidth,
                text = viewModel.getFileIcon(type)
            )
        },
        errorContent = {
            ErrorContent(
                textSize = 24,
                size = boxWidth,
                text = viewModel.getFileIcon(type)
            )
        },
        overlay = {
            if (fileModel?.type == "video") {
                // A null duration counts as zero, so a video without a positive duration gets no
                // label.
                if ((fileModel?.duration ?: 0L) > 0L) {
                    // The duration is formatted through Util's formatMinSec extension and drawn
                    // centred, padded from the end and bottom.
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(end = HSDimens.dp8, bottom = HSDimens.dp4),
                        text = fileModel?.let { with(Util) { it.duration.formatMinSec() } ?: "" }
                            ?: "", style = AppTypography.bodySmallBold,
                        color = HomeColors.color1
                    )
                }
            }
        },
    )
}
