/*
 * Draws a full-width rounded text button with a cyan outline and red fill that calls onClick when
 * tapped, without a ripple. The Row supplies the side margins, while the inner Box carries sizing,
 * outline, fill, text inset and click handling in one modifier chain.
 */
package com.valrerio.ui.components.spotlightdetails

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.valrerio.ui.theme.SLDimens
import com.valrerio.util.Util

import unnamed.AppFonts

@Composable
fun BorderButton(text: String, onClick: () -> Unit = {}) {
    // The Row's horizontal padding keeps the button 40dp from each side; on a 360dp-wide parent
    // the button ends up 280dp wide.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SLDimens.dp40)) {
        // Order matters here: size is set first, outline and fill then cover the full 46dp box,
        // and padding comes last so it only insets the text.
        val modifier = Modifier.fillMaxWidth()
            .height(SLDimens.dp46)
            .border(
                border = BorderStroke(SLDimens.dp1, Color.Cyan),
                shape = RoundedCornerShape(SLDimens.dp20)
            )
            .background(
                color = Color.Red,
                shape = RoundedCornerShape(SLDimens.dp28)
            )
            .padding(
                horizontal = SLDimens.dp16,
                vertical = SLDimens.dp8,
            )
        // noRippleClickable is an extension declared inside Util, so with(Util) brings it into
        // scope; it is chained after the padding, so it attaches to the inset region.
        Box(modifier = with(Util) {
            modifier
                .noRippleClickable {
                    onClick()
                }
        },
            contentAlignment = Alignment.Center) {
            Text(
                text = text,
                style = TextStyle(
                    color = Color.Black,
                    fontSize = SLDimens.sp16,
                    fontWeight = FontWeight.ExtraLight,
                    fontFamily = AppFonts.fontFamily,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
