/*
 * Draws a close control as one text glyph pinned to the trailing edge of a full-width row. Taps on
 * the glyph call the caller's onCloseClicked callback.
 */
package com.lantafen.sdk.components.popupcard.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lantafen.sdk.components.theme.Dimens
import com.lantafen.sdk.utils.noRippleClickable
import com.lantafen.sdk.components.theme.CardTypography.DisplayTextStyles

@Composable
fun PopupCardCloseButton(
    onCloseClicked: () -> Unit
) {
    // fillMaxWidth gives the row the full width, so Arrangement.End can push the glyph to the
    // right. Without it the row would shrink to the glyph's size.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End
    ) {
        // The glyph uses the card's small display style and the theme's secondary color, with
        // padding on the top and end.
        Text(
            text = "\u0276",
            style = DisplayTextStyles.smallStyle,
            color = MaterialTheme.colors.secondary,
            modifier = Modifier
                .padding(top = Dimens.dp8, end = Dimens.dp8)
                .noRippleClickable { onCloseClicked() }
        )
    }
}
