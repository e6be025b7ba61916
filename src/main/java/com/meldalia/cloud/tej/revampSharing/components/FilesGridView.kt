package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.meldalia.cloud.tej.jdscomponent.image.JioImage
import jio.cloud.drive.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.theme.OBDimens
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import unnamed.FileData
import unnamed.LocaleFontProvider
import unnamed.withAlpha

/**
 * Lays out dataList three cells per row under a name heading. An empty list shows only the heading
 * and the gap below it.
 */
@Composable
fun FilesGridView(name: String, dataList: List<FileData>, modifier: Modifier = Modifier.withAlpha(0.7f)) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(start = OBDimens.dp24, end = OBDimens.dp24, bottom = OBDimens.dp24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        JioText(
            text = name,
            style = LocaleFontProvider.font.bodyMBold.textStyle,
            color = JdsTheme.colors.primaryGrey100.color
        )
        // The caller's modifier, including the default 0.7 alpha, is applied only on the
        // outer column.
        Spacer(modifier = Modifier.height(OBDimens.dp8))
        // Seven files give rows of 3, 3 and 1, and the last row is then padded with two spacers.
        dataList.chunked(3).forEach { rowItems ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = OBDimens.dp8),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                rowItems.forEach { file ->
                    FileImgCell(file, 96, 32)
                }
                // Fill the remaining slots of an incomplete row so cells keep their columns
                repeat(3 - rowItems.size) {
                    Spacer(modifier = Modifier.width(OBDimens.dp96))
                }
            }
        }
    }
}

/**
 * One cell of the grid: the file's picture (its content uri, else its path) cropped into a
 * cellSize dp square; a file that is neither a picture nor a video shows the file icon, iconSize dp,
 * in the middle of the square instead.
 */
@Composable
fun FileImgCell(file: FileData, cellSize: Int, iconSize: Int) {
    Box(
        modifier = Modifier
            .size(cellSize.dp)
            .clip(RoundedCornerShape(OBDimens.dp8))
            .background(JdsTheme.colors.primaryGrey20.color),
        contentAlignment = Alignment.Center
    ) {
        val mimeType = file.mimeType.orEmpty()
        if (mimeType.startsWith("image") || mimeType.startsWith("video")) {
            JioImage(
                modifier = Modifier.fillMaxSize(),
                model = (file.fileUri ?: file.filePath)?.toString(),
                contentDescription = file.fileName.orEmpty()
            )
        } else {
            Image(
                painter = painterResource(R.drawable.ic_file_icon_svg_other),
                contentDescription = file.fileName,
                modifier = Modifier.size(iconSize.dp)
            )
        }
    }
}
