package com.brateria.homeui.ui.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.brateria.homeui.ui.theme.HSDimens

import unnamed.AppTypography
import unnamed.HomeColors

/**
 * A reusable composable function for displaying a box-shaped content area,
 * typically used for loading content.
 *
 * This composable creates a box with customizable width, height, and corner radius,
 * clipped to its rounded shape, and displays the text centered in it.
 *
 * @param modifier The [Modifier] to be applied to the layout.
 * @param fontSize Font size for the text.
 * @param width The desired width of the box.
 * @param height The desired height of the box. Defaults to the same value as width.
 * @param text The text to be displayed within the box.
 * @param cornerRadius The radius of the rounded corners.
 * @param backgroundColor The background color of the box.
 */
@Composable
fun LoadingContent(
    modifier: Modifier = Modifier,
    fontSize: Int = 24,
    width: Dp = HSDimens.dp72,
    height: Dp = width,
    text: String = "\u0234",
    cornerRadius: Dp = HSDimens.dp16,
    backgroundColor: Color = HomeColors.color18
) {
    // Zero elevation draws no shadow, so shadow() here only clips to the rounded shape. It must
    // precede background() so the fill is clipped to rounded corners. Moved after it, the corners
    // would paint square.
    Box(
        modifier = modifier
            .shadow(
                elevation = HSDimens.dp0,
                shape = RoundedCornerShape(cornerRadius),
                clip = true
            )
            .width(width)
            .height(height)
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        // The explicit fontSize overrides the size in headlineLarge, while the style's other
        // attributes still apply. The text color is fixed, whatever backgroundColor is passed.
        Text(
            text = text,
            color = HomeColors.color37,
            fontSize = fontSize.sp,
            style = AppTypography.headlineLarge,
        )
    }

}

@Composable
@Preview
fun LoadingStateCardPreview() {
    // All defaults apply, giving a 72dp square, since height follows width, with 16dp corners.
    LoadingContent()
}
