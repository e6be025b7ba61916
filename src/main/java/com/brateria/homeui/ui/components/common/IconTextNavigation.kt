/*
 * Draws a tappable glyph with a caption under it, stacked in a column and centred horizontally.
 * When selected is true, the glyph sits centred in a filled circle of the given size, and the
 * whole circle takes the click. Otherwise the glyph stands alone in a small rounded area that
 * takes the click, and its colour follows highlighted. The caption is never clickable and changes
 * colour only with highlighted. The size parameter matters only in the selected state.
 */
package com.brateria.homeui.ui.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import unnamed.AppTypography
import com.brateria.homeui.ui.theme.HSDimens
import unnamed.HomeColors

@Composable
fun TextBelowIcon(
    selected: Boolean,
    iconName: String,
    iconDesc: String,
    highlighted: Boolean,
    highlightColor: Color,
    size: Dp,
    onIconClick: () -> Unit
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        if(selected) {
            // The background is painted with CircleShape, and the clip comes before clickable so
            // the ripple and touch area stay circular; padding comes after clickable, so the whole
            // circle is tappable while the glyph is inset by dp16.
            Box(
                modifier = Modifier
                    .width(size)
                    .height(size)
                    .background(HomeColors.color19, CircleShape)
                    .clip(CircleShape)
                    .clickable(onClick = onIconClick)
                    .padding(HSDimens.dp16)

            ) {
                // In the selected state the glyph colour is fixed, so highlighted and
                // highlightColor have no effect here.
                Text(
                    iconName, modifier = Modifier
                        .padding(HSDimens.dp1)
                        .width(HSDimens.dp24)
                        .height(HSDimens.dp24).align(Alignment.Center), style = AppTypography.headlineLarge.copy(color = HomeColors.color23)
                )
            }
        } else{
            // The padding of dp3 lies outside the clip and clickable, so the touch target is only
            // the 24 by 24 rounded box, not its margin.
            Text(
                iconName, modifier = Modifier
                    .padding(HSDimens.dp3)
                    .width(HSDimens.dp24)
                    .height(HSDimens.dp24)
                    .clip(RoundedCornerShape(HSDimens.dp8))
                    .clickable(onClick = onIconClick), style = AppTypography.headlineLarge.copy(
                    color = if (highlighted) highlightColor else HomeColors.color23
                )
            )
        }

        // For example, highlighted true gives color8 and false gives color25, whatever the value
        // of selected.
        Text(iconDesc, modifier = Modifier.padding(top = HSDimens.dp4), color = if (highlighted) HomeColors.color8 else HomeColors.color25, style = AppTypography.bodySmallBold)
    }
}

@Preview(showBackground = true)
@Composable
fun TextBelowIconPreview() {
    // This preview is unselected and unhighlighted, so the highlightColor and size passed here are
    // never used.
    TextBelowIcon(false, "\u0264", "scan", false, HomeColors.color41, HSDimens.dp56, {})
}
