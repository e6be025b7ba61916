/*
 * Renders a tappable button filled with one solid colour in the theme's small shape, with an
 * upper-cased, centred label. The outer Row sets the 40 dp height and 70 dp side margins. The
 * inner Box fills the rest, draws the colour, takes clicks and insets the text.
 */
package com.lantafen.sdk.components.popupcard.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.unit.dp
import com.lantafen.sdk.components.theme.Dimens
import com.lantafen.sdk.utils.noRippleClickable
import androidx.compose.ui.text.toUpperCase

/**
 * Unlike the gradient variant, the label uses the body1 text style and the row centres its child
 * vertically.
 */
@Composable
fun SolidButton(backgroundColor: Color, text: String, onClick: () -> Unit = {}) {
    Row(
        modifier = Modifier
            .padding(vertical = 0.dp, horizontal = Dimens.dp70)
            .height(Dimens.dp40),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The click handler comes before the inner padding, so taps on the padded area also call
        // onClick.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor, MaterialTheme.shapes.small)
                .noRippleClickable {
                    onClick()
                }
                .padding(horizontal = Dimens.dp16, vertical = Dimens.dp8),
            contentAlignment = Alignment.Center
        ) {
            // The text colour is always the theme's primary colour, whatever backgroundColor is
            // passed, so the caller must pick a background that contrasts with it.
            Text(
                text = text.toUpperCase(LocaleList.current),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}
