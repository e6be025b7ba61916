/*
 * Draws a square, rounded file thumbnail whose content depends on the lowercased MIME type: a
 * loaded image, an audio cover bitmap, or a coloured badge derived from the file extension.
 * FileImageCell picks the branch. For images, videos and audio without a cover, it delegates to
 * DrawImageFromLocalPath. That function asks FileStatusViewModel to resolve the path in a
 * coroutine, then hands the result to CachedImageWithOverlay along with loading and error
 * fallbacks built from the MIME type.
 */
package com.brateria.homeui.ui.components.backupScreen.ui

import android.graphics.Bitmap
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.clip
import org.koin.androidx.compose.getViewModel
import com.brateria.homeui.ui.components.backupScreen.viewmodel.FileStatusViewModel
import com.brateria.homeui.ui.components.common.CachedImageWithOverlay
import com.brateria.homeui.ui.components.common.ErrorContent
import com.brateria.homeui.ui.components.common.LoadingContent
import unnamed.AppTypography
import com.brateria.homeui.ui.theme.HSDimens
import unnamed.HomeColors
import com.brateria.homeui.util.Util

@Composable
fun DrawImageFromLocalPath(
    filePath: String, context: Context, viewModel: FileStatusViewModel,
    cellSize: Int, iconSize: Int, mimeType: String, clipSize: Dp
) {
    // Starts as null and is filled once resolveFilePath returns. Writing it triggers recomposition
    // with the resolved value.
    var path by remember { mutableStateOf<String?>(null) }

    // Keyed on filePath, so the lookup reruns only when the path changes, not on every
    // recomposition. The earlier launch is cancelled when the key changes.
    LaunchedEffect(filePath) {
        path = viewModel.resolveFilePath(context, filePath)
    }
    CachedImageWithOverlay(
        url = path,
        cacheKey = null,
        size = cellSize.dp, shape = RoundedCornerShape(clipSize),
        loadingContent = {
            LoadingContent(
                Modifier,
                iconSize,
                cellSize.dp, text = Util.getFileIconFromMimeType(mimeType), cornerRadius = clipSize
            )
        },
        errorContent = {
            ErrorContent(
                iconSize,
                Modifier, cellSize.dp, Util.getFileIconFromMimeType(mimeType), clipSize
            )
        }, overlayText = mimeType
    )
}

@Composable
fun FileImageCell(fileName: String, filePath: String, mimeType: String, size: Int, iconSize: Int,cornerRadius: Dp= HSDimens.dp16) {
    val context = LocalContext.current
    val viewModel: FileStatusViewModel = getViewModel()
    // Lowercased once so every check below ignores case. Image types match by prefix, such as
    // "image/png", but video and audio match only the exact strings. So "video/mp4" takes the
    // extension-badge branch.
    val lowercaseMimeType = mimeType.lowercase()
    Box(
        modifier = Modifier.width(size.dp).height(size.dp).clip(RoundedCornerShape(cornerRadius)),
        contentAlignment = Alignment.Center
    ) {
        if (lowercaseMimeType.startsWith("image") || lowercaseMimeType == "video" || lowercaseMimeType == "audio") {
            if (lowercaseMimeType == "audio") {
                // This state is not keyed on filePath. Only the LaunchedEffect below overwrites it
                // when the path changes.
                val audioCoverBitmap = remember { mutableStateOf<Bitmap?>(null) }
                LaunchedEffect(filePath) {
                    audioCoverBitmap.value = Util.loadAudioCover(context, filePath)
                }
                // While the cover is still null, whether still loading or not found, the generic
                // path image is shown. When a bitmap arrives, the cell recomposes to show it
                // instead.
                audioCoverBitmap.value?.let {
                    Image(
                        bitmap = it.asImageBitmap(),
                        contentDescription = null
                    )
                } ?: run {
                    DrawImageFromLocalPath(
                        filePath, context, viewModel, size, iconSize, mimeType,cornerRadius
                    )
                }
            } else {
                DrawImageFromLocalPath(
                    filePath, context, viewModel, size, iconSize, mimeType, cornerRadius
                )
            }
            // Declared after the image, so the Box stacks it centred on top of the thumbnail.
            if (lowercaseMimeType == "video" || lowercaseMimeType == "audio") {
                val icon = if (lowercaseMimeType == "video") "ɐ" else "B"
                Text(
                    text = icon,
                    style = AppTypography.headlineLarge,
                    color = HomeColors.color37,
                    fontSize = iconSize.sp

                )
            }
        } else {
            // Both the background colour and the glyph come from the same chain, which maps
            // fileName to an extension, then to a normalized extension, then to an icon. mimeType
            // is not used in this branch.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxSize()
                    .background(
                        Util.iconColorFromFileExtension(
                            Util.fileSubtypeToFileExtension(Util.getFileExtension(fileName))
                        )
                    )
            ) {
                Text(
                    Util.iconFromFileExtension(
                        Util.fileSubtypeToFileExtension(Util.getFileExtension(fileName))
                    ), color = HomeColors.color1, style = AppTypography.headlineLarge
                )
            }
        }
    }
}


@Preview
@Composable
fun FileImageCellPreview() {
    // Passing "audio" with an empty path exercises the audio branch rather than a pdf badge,
    // despite the file name.
    FileImageCell(
        "abcd.pdf", "", "audio", 108, 24,
    )
}
