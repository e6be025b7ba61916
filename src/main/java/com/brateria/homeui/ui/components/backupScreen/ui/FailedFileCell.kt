/*
 * Shows one row for a file that failed, with a thumbnail, the file's name and an error message. On
 * first composition the name and MIME type are null. A LaunchedEffect keyed on filePath looks both
 * up through Util and writes them into remembered state, which recomposes the row as each value
 * arrives.
 */
package com.brateria.homeui.ui.components.backupScreen.ui

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import unnamed.AppTypography
import com.brateria.homeui.ui.theme.HSDimens
import unnamed.HomeColors
import com.brateria.homeui.util.Util

@Composable
fun FailedFileCell(filePath: String, errorMsg: String) {

    // Stays null until the effect resolves it; while null, the thumbnail and the name line are
    // left out.
    var fileName by remember {
        mutableStateOf<String?>(null)
    }

    var mimeType by remember {
        mutableStateOf<String?>(null)
    }

    val context = LocalContext.current

    // Resolve the display name and MIME type of the file whenever the path changes
    LaunchedEffect(filePath) {
        // filePath must be a URI string, since both lookups take the parsed Uri with the current
        // Context.
        val fileUri = Uri.parse(filePath)
        fileName = Util.getFileName(fileUri, context)
        mimeType = Util.getMimeType(fileUri, context)
    }

    Row(modifier = Modifier
        .height(HSDimens.dp48),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // The thumbnail needs both values, so it appears only once both lookups have returned
        // non-null.
        if(fileName != null && mimeType!= null) {
            FileImageCell(
                fileName!!,
                filePath,
                mimeType!!,
                size = 40,
                iconSize = 32,
                cornerRadius = HSDimens.dp8
            )
        }

        // Kept even without a thumbnail, so the text always starts after this gap.
        Spacer(modifier = Modifier.width(HSDimens.dp16))

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            if(fileName != null) {
                Text(
                    text = fileName!!,
                    style = AppTypography.captionBold
                )
            }

            // The error text is always shown, below the name when there is one.
            Text(
                text = errorMsg,
                modifier = Modifier
                    .padding(top = HSDimens.dp2),
                color = HomeColors.color15,
                fontWeight = FontWeight.Normal,
                style = AppTypography.labelRegular
            )

        }

    }

}
