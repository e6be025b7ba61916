/*
 * Draws a spotlight's name as large, bold, white, start-aligned text with a black drop shadow. The
 * drawing is a composable invoke that takes an AnimatedVisibilityScope, so an AnimatedVisibility
 * block can call it directly as its content.
 */
package com.valrerio.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.valrerio.model.SpotLight
import com.valrerio.ui.theme.SLDimens
import unnamed.AppFonts

class SpotlightNameTextLambda(
    private val light: SpotLight
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // fillMaxSize claims the whole area, and after the padding, wrapContentSize shrinks the
        // text back to its own size and pins it to the vertical middle of the start edge.
        Text(
            light.spotLightName, modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = SLDimens.dp20,
                    end = SLDimens.dp10
                )
                .wrapContentSize(Alignment.CenterStart), style = TextStyle(
                color = Color.White,
                fontSize = SLDimens.sp50,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily,
                shadow = Shadow(Color.Black, Offset(10.0f, 5.0f), 8.0f),
                textAlign = TextAlign.Start
            )
        )
    }

}
