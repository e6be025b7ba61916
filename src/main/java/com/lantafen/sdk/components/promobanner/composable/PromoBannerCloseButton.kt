/*
 * Draws a close control as a text glyph at the end of a row and calls onCloseClicked on tap. The
 * caller supplies the row modifier, which sets where the control sits.
 */
package com.lantafen.sdk.components.promobanner.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lantafen.sdk.components.theme.Dimens
import com.lantafen.sdk.components.theme.CardTypography
import com.lantafen.sdk.utils.noRippleClickable

@Composable
fun PromoBannerCloseButton(
    modifier: Modifier,
    onCloseClicked: () -> Unit
) {
    // Arrangement.End pushes the glyph to the row's end edge, and Alignment.CenterVertically
    // centres it in the row's height.
    Row(
        modifier,
        Arrangement.End,
        Alignment.CenterVertically
    ) {
        // The 48 dp square gives a fixed tap area. The padding sets it 16 dp in from the top and
        // end edges, and noRippleClickable handles the tap.
        Text(
            "\u0276", Modifier
                .padding(top = Dimens.dp16, end = Dimens.dp16)
                .width(Dimens.dp48)
                .height(Dimens.dp48)
                .noRippleClickable { onCloseClicked() },
            style = CardTypography.titleStyle
        )
    }
}
