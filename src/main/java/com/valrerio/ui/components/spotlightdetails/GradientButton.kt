/*
 * Renders a full-width pill-shaped button with centred bold white text on the brand colour. Clicks
 * go to onClick through noRippleClickable, which with(Util) brings into scope.
 */
package com.valrerio.ui.components.spotlightdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.unit.dp
import com.valrerio.ui.theme.SLDimens
import com.valrerio.util.Util
import unnamed.AppFonts
import unnamed.ColorPalette

@Composable
fun GradientButton(
    text: String,
    onClick: () -> Unit = {},
) {
    // The row keeps a 40 dp inset on both sides; its single child fills the remaining width, so
    // Start arrangement has no visible effect.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SLDimens.dp40, vertical = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = with(Util) {
                // height comes before fillMaxSize, so the 46 dp height stays fixed and only the
                // width is filled. The background is applied before padding, so colour and rounded
                // corners cover the whole 46 dp box.
                Modifier
                    .height(SLDimens.dp46)
                    .fillMaxSize()
                    .background(
                        color = ColorPalette.BrandActive,
                        shape = RoundedCornerShape(SLDimens.dp24)
                    )
                    .padding(horizontal = SLDimens.dp16, vertical = SLDimens.dp8)
                    .noRippleClickable { onClick() }
            },
            contentAlignment = Alignment.Center
        ) {
            // The style sets its own colour, size, weight and font, so nothing is inherited from
            // the surrounding theme.
            Text(
                text = text,
                style = TextStyle(
                    color = Color.White,
                    fontSize = SLDimens.sp16,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.regular,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
