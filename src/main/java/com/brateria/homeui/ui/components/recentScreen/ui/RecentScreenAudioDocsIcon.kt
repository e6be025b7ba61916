/*
 * Draws one recent-file entry as two sibling rows: a square tile for the file and a strip showing
 * its name. A null file draws placeholders and turns off tapping. In the tile, an "audio" file
 * shows its embedded cover art if one can be read. If none can be read, it shows a cached image
 * fetched from the file's URL. Any other type shows an icon string derived from the file name's
 * extension. Tile state is remembered per file key, so a new key starts again from the
 * placeholder.
 */
package com.brateria.homeui.ui.components.recentScreen.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.brateria.homeui.ui.components.common.CachedImageWithOverlay
import com.brateria.homeui.ui.components.common.LoadingContent
import com.brateria.homeui.ui.components.recentScreen.viewmodel.RecentViewModel
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.StatusIconConfig
import com.brateria.homeui.util.Util
import unnamed.AppTypography
import unnamed.RecentFileModel
import unnamed.HomeShapeTokens
import unnamed.HomeColors

/**
 * Renders the single-line TextView filled with the long sample text, so the middle ellipsis and
 * spacing can be checked in the IDE preview.
 */
@Preview(showBackground = true)
@Composable
fun AndroidViewPreview() {
    AndroidView(
        factory = SingleLineTextViewFactory.instance,
        modifier = Modifier,
        update = LongTextSetter.instance
    )
}

/**
 * The tile size always comes from the AUDIO category, whatever fileCategory is passed;
 * fileCategory only chooses the placeholder's icon text. The position is passed back to the view
 * model as the index when the tile is tapped.
 */
@Composable
fun RecentScreenAudioDocsIcon(
    file: RecentFileModel?,
    position: Int,
    viewModel: RecentViewModel,
    fileCategory: StatusIconConfig.FileCategory,
    backgroundColor: Color
) {
    val containerSize = viewModel.getBoxWidth(StatusIconConfig.FileCategory.AUDIO)
    // The strip height scales with the icon scale; for example, a scale of 1.5 gives 24 × 1.5 =
    // 36dp.
    val containerHeight = (24 * StatusIconConfig.iconScale).dp

    val context = LocalContext.current

    // This placeholder is shared by four cases: no file, the cover still loading, the cached image
    // loading, and the cached image failing. Each case draws the same size and icon.
    val placeHolder = @Composable {
        LoadingContent(
            fontSize = 16,
            width = containerSize,
            text = viewModel.getFileIcon(fileCategory),
            cornerRadius = HSDimens.dp8
        )
    }

    Row(
        modifier = Modifier
            .background(HomeColors.color1)
            .clip(shape = RoundedCornerShape(HSDimens.dp8))
            .clickable(enabled = file != null, onClick = {
                if (file != null) {
                    // A null type is passed as an empty string, so tapping never needs a type to
                    // be present.
                    viewModel.onItemTap(
                        fileType = viewModel.getFileType(file.type ?: ""),
                        index = position
                    )
                }
            }),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tile is square, with containerSize used for both width and height, and it is filled
        // with the caller's background color.
        Box(
            modifier = Modifier
                .width(containerSize)
                .height(containerSize)
                .clip(shape = RoundedCornerShape(HSDimens.dp8))
                .background(backgroundColor),
            contentAlignment = Alignment.Center
        ) {



            if (file == null) {
                placeHolder()
            } else {
                // Only an exact "audio" type takes the cover-art path; any other value, including
                // null, falls through to the text icon.
                if(file.type == "audio"){
                    // Both states are keyed on file.key, so they reset together with the effect
                    // below whenever the key changes.
                    val showDefaultIcon = remember(file.key) { mutableStateOf(true) }

                    val audioCover = remember(file.key) { mutableStateOf<Bitmap?>(null) }
                    // Loads the cover art of the locally stored audio file, if any
                    LaunchedEffect(key1 = file.key) {
                        // A null key, or a null path from Util, skips the cover load, and the tile
                        // goes straight to the URL image.
                        val filePath = file.key?.let { Util.getAudioLocalPath(it) }

                        if (filePath != null) {
                            audioCover.value = Util.loadAudioCover(context, filePath)
                        }
                        // This is cleared even when no cover was found, so the placeholder only
                        // covers the load attempt and never stays up.
                        showDefaultIcon.value = false
                    }

                    if (showDefaultIcon.value) {
                        placeHolder()
                    } else {
                        // Reaching this point with a null cover means the load finished without a
                        // bitmap, so the URL image is the fallback.
                        if (audioCover.value != null) {
                            Image(
                                bitmap = audioCover.value!!.asImageBitmap(),
                                contentDescription = null
                            )
                        } else {
                            // The file key doubles as the image cache key, so the same file reuses
                            // its cached download.
                            CachedImageWithOverlay(
                                url = file.url,
                                cacheKey = file.key,
                                size = containerSize,
                                shape = HomeShapeTokens.roundedShape8,
                                loadingContent = { placeHolder() },
                                errorContent = { placeHolder() }
                            )
                        }

                    }
                }else{
                    //Textual media
                    Row(
                        modifier = Modifier
                            .fillMaxSize(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null name becomes an empty string before extension lookup; the
                        // resulting icon is plain text drawn in headlineLarge.
                        Text(
                            text = Util.iconFromFileExtension(
                                Util.fileSubtypeToFileExtension(
                                    Util.getFileExtension(
                                        file.name ?: ""
                                    )
                                )
                            ),
                            color = HomeColors.color1,
                            style = AppTypography.headlineLarge
                        )
                    }
                }
            }
        }

    }
    // With a file, the strip is a plain rectangle in color1 holding the name. Without one, it is
    // an empty pill with 32dp corners in color9, used as a loading bar.
    Row(
        modifier = Modifier
            .padding(start = HSDimens.dp16)
            .fillMaxWidth()
            .height(containerHeight)
            .clip(shape = file?.let { RectangleShape } ?: RoundedCornerShape(HSDimens.dp32))
            .background(
                if (file != null) HomeColors.color1 else HomeColors.color9
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (file != null) {
            // The factory builds the TextView once; the update block runs again when file.name
            // changes, so only the text is replaced.
            AndroidView(
                factory = TruncatedTextViewFactory.instance,
                update = { textView ->
                    textView.text = file.name
                }
            )


        }
    }
}
