/*
 * Draws one pager page as two stacked images of the same size: a cropped, blurred backdrop and,
 * over it, the whole image scaled to fit. Any space the fitted image leaves is filled by the
 * backdrop.
 */
package com.valrerio.ui.components.spotlightdetails

import android.os.Build

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

import com.valrerio.ui.theme.SLDimens

@Composable
fun HorizontalPagerItem(
    modifier: Modifier,
    painterStateCenterImage: Painter,
    painterStateBlurImage: Painter,
    contentDescription: String
) {

    Box(
        modifier = modifier
    ) {
        Image(
            painter = painterStateBlurImage,
            modifier = Modifier
                .fillMaxSize()
                .blur(
                    radius = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Blur is applied only from Android 12 on; older versions get a zero
                        // radius, so the backdrop shows sharp.
                        SLDimens.dp25
                    } else SLDimens.dp0
                ),
            contentScale = ContentScale.Crop,
            contentDescription = contentDescription
        )
        // Drawn second, so it sits above the backdrop; Fit shows the whole image without cropping.
        Image(
            painter = painterStateCenterImage,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Fit,
            contentDescription = contentDescription
        )
    }
}
