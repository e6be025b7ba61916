/*
 * Draws a fixed-size rounded tile filled with a solid colour, with one line of centred text on it,
 * as a placeholder. Callers can change the size, corner radius, colour, text and font size.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.ui.theme.OBDimens
import com.meldalia.cloud.tej.jdscomponent.text.JioText

import unnamed.JdsColors
import unnamed.TextStyles

@Composable
fun LoadingPlaceholder(
    modifier: Modifier = Modifier,
    fontSize: Int = 24,
    width: Dp = OBDimens.dp72,
    height: Dp = width,
    text: String = "\u0234",
    cornerRadius: Dp = OBDimens.dp16,
    color: Color = JdsColors.mist
) {
    Box(
        modifier = modifier
            .shadow(elevation = HSDimens.dp0, shape = RoundedCornerShape(cornerRadius), clip = true)
            .width(width)
            .height(height)
            .background(color), contentAlignment = Alignment.Center
    ) {
        JioText(
            text = text,
            style = TextStyles.baseStyle().copy(fontSize = fontSize.sp),
            color = JdsTheme.colors.X().a()
        )
    }
}
