package com.brateria.homeui.ui.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.brateria.homeui.ui.theme.HSDimens
import unnamed.AppTypography
import unnamed.HomeColors

/**
 * A styled placeholder card for error states.
 *
 * @param textSize Font size of the text in sp
 * @param modifier Modifier
 * @param size Size of the box
 * @param text Character or string to display
 * @param cornerRadius Corner radius of the shape
 */
@Composable
fun ErrorContent(
    textSize: Int,
    modifier: Modifier = Modifier,
    size: Dp = HSDimens.dp0,
    text: String = "\u0234",
    cornerRadius: Dp = HSDimens.dp16
) {
    // Order matters. The clipping shadow comes before background, so the background gets rounded
    // corners. Moving background earlier would draw square corners.
    Box(
        modifier = modifier
            .shadow(elevation = HSDimens.dp0, shape = RoundedCornerShape(cornerRadius), clip = true)
            .size(size)
            .background(color = HomeColors.color9),
        contentAlignment = Alignment.Center
    ) {
        // fontSize from textSize overrides the size in headlineLarge. The rest of that style still
        // applies.
        Text(
            text = text,
            color = HomeColors.color37,
            fontSize = textSize.sp,
            style = AppTypography.headlineLarge
        )
    }
}

@Preview
@Composable
fun ErrorStateCardPreview() {
    ErrorContent(textSize = 24, size = HSDimens.dp72, cornerRadius = HSDimens.dp8)
}
