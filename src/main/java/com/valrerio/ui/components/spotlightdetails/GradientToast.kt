/*
 * Shows a short text message in a card overlay that fades in and out with a visibility flag from
 * the caller. The composable holds no state, so the caller decides when the message appears and
 * when it goes away. The card holds a gradient box that centres the white text.
 */
package com.valrerio.ui.components.spotlightdetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.valrerio.ui.theme.SLDimens

import unnamed.AppFonts
import unnamed.overlayGradient

@Composable
fun showOverlayMsg(msg: String, visible: Boolean) {
    // Only fades are used: entering starts at 40% opacity with the default spec, and leaving takes
    // 500 ms to reach full transparency, with the message still shown during that fade.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(
            initialAlpha = 0.4f
        ),
        exit = fadeOut(
            animationSpec = tween(durationMillis = 500),
            targetAlpha = 0f
        )
    ) {
        // The padding comes before the fixed height, so the card is inset 20 dp on each side and
        // sits 100 dp below the top of its parent.
        Card(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = SLDimens.dp20,
                    top = SLDimens.dp100,
                    end = SLDimens.dp20
                )
                .height(SLDimens.dp50)
                .fillMaxSize(),
            shape = RoundedCornerShape(SLDimens.dp8),
            elevation = SLDimens.dp15
        ) {
            // The theme's overlay gradient is drawn in the theme's small shape inside the card,
            // and the inner padding keeps the text off the edges.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.linearGradient(
                            colors = MaterialTheme.colors.overlayGradient
                        ),
                        shape = MaterialTheme.shapes.small
                    )
                    .padding(
                        horizontal = SLDimens.dp16,
                        vertical = SLDimens.dp4
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Box alignment and TextAlign together keep even wrapped lines centred.
                Text(
                    text = msg,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = SLDimens.sp14,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fontFamily,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }
}
