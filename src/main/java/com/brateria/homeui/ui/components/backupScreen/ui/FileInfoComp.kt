/*
 * Lays out one file entry as a row. The row holds an image cell built from the file's name, path,
 * MIME type and icon size, then a column with the file name, a subtitle and an optional progress
 * bar. The caller sets the column's vertical padding through isLast, an extra gap above the
 * subtitle through showSpacer, and whether a bar appears through progress. Two previews render a
 * sample entry and a long name passed to Util.setMiddleElipsis.
 */
package com.brateria.homeui.ui.components.backupScreen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.draw.clip

import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.Util

import unnamed.AppTypography
import unnamed.FontIds2
import unnamed.HomeColors

@Composable
fun FileInfoComp(
    fileName: String,
    subTitle: String,
    filePath: String,
    mimeType: String,
    progress: Float? = null,
    isLast: Boolean,
    iconWidth: Int,
    iconHeight: Int,
    showSpacer: Boolean = false
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        FileImageCell(
            fileName,
            filePath,
            mimeType,
            iconWidth,
            iconHeight,
            HSDimens.dp8
        )
        Spacer(modifier = Modifier.width(HSDimens.dp16))
        // Entries other than the last get vertical padding of HSDimens.dp6; the last gets
        // HSDimens.dp0.
        Column(
            modifier = Modifier.padding(vertical = if(!isLast) HSDimens.dp6 else HSDimens.dp0),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The file name is drawn by Util.setMiddleElipsis rather than Text. The two numbers,
            // an ARGB int converted from the theme color and a font id are passed straight
            // through.
            Util.setMiddleElipsis(
                fileName,
                14,
                20,
                HomeColors.color2.toArgb(),
                FontIds2.jiotype_medium
            )
            if (showSpacer) Spacer(modifier = Modifier.height(HSDimens.dp4))
            Text(
                text = subTitle,
                style = AppTypography.labelMedium.copy(
                    color = HomeColors.color36,
                )
            )
            // A null progress skips the bar entirely. Any non-null value, including 0f, shows it
            // as a determinate bar with that value.
            progress?.let {
                // Clipping to a rounded shape after setting width and height rounds the whole bar,
                // including its track.
                LinearProgressIndicator(
                    progress = it,
                    modifier = Modifier
                        .padding(top = HSDimens.dp4)
                        .fillMaxWidth()
                        .height(HSDimens.dp8)
                        .clip(RoundedCornerShape(HSDimens.dp1000)),
                    color = HomeColors.color3,
                    trackColor = HomeColors.color20,
                    strokeCap = StrokeCap.Round,
                )
            }
        }
    }
}

@Composable
@Preview
fun FileInfoCompPreview() {
    // Null progress means this preview shows no bar, and filePath is left empty.
    FileInfoComp(
        fileName = "video_1234.mp4",
        subTitle = "26MB - Uploading...",
        filePath = "",
        mimeType = "video",
        progress = null,
        isLast = false,
        iconWidth = 48,
        iconHeight = 20
    )
}

@Composable
@Preview
fun MiddleElipsisPreview() {
    // Calls the name renderer directly with a long string that contains a single space.
    Util.setMiddleElipsis(
        "jdfbjdbcjxbcakdnjsndsadknasjndasdkjn jdfbjdbcjxbcakdnjsndsadknasjndasdkjn",
        14,
        20,
        HomeColors.color2.toArgb(),
        FontIds2.jiotype_medium
    )
}
