/*
 * Shows a single-line, pill-shaped text label that acts as a button. One equality check on
 * containerColor chooses between two looks. When it equals color16, the border uses borderColor
 * and the text uses color23, ignoring contentColor. Otherwise the border takes the fill colour, so
 * it blends in, and the text uses contentColor.
 */
package com.brateria.homeui.ui.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

import com.brateria.homeui.ui.theme.HSDimens
import unnamed.HomeColors

@Composable
fun <T : Any> LabelledActionButton(
    text: String,
    textStyle: TextStyle,
    onClick: () -> T,
    modifier: Modifier = Modifier,
    borderColor: Color = HomeColors.color36,
    contentColor: Color = HomeColors.color1,
    containerColor: Color = HomeColors.color38,
    contentPadding: PaddingValues = PaddingValues(horizontal = HSDimens.dp16, vertical = HSDimens.dp4)
) {
    // The dp1000 radius is clamped to half the label's height, which makes the ends fully round.
    // With the defaults, containerColor color38 differs from color16, so the border is drawn in
    // color38 and the text in color1, leaving borderColor unused. The value T returned by onClick
    // is thrown away by the wrapping lambda. Because clip comes before clickable and background,
    // the ripple and fill stay inside the pill, and long text is cut to one line with an ellipsis.
    Text(
        text,
        modifier
            .border(
                HSDimens.dp1,
                if (containerColor == HomeColors.color16) borderColor else containerColor,
                RoundedCornerShape(HSDimens.dp1000)
            )
            .clip(
                RoundedCornerShape(HSDimens.dp1000)
            )
            .clickable(
                onClick = { onClick() }

            )
            .background(containerColor)
            .padding(contentPadding),
        style = textStyle.copy(color = if (containerColor == HomeColors.color16) HomeColors.color23 else contentColor),
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
    )
}
