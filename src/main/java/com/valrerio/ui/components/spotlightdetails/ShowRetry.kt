/*
 * Shows an error message with a retry button below it, stacked vertically and centred top to
 * bottom in the available space. The button gets its label and the onRetry callback; with the
 * default empty callback a click has no effect.
 */
package com.valrerio.ui.components.spotlightdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.valrerio.ui.theme.SLDimens

import unnamed.AppFonts

@Composable
   fun ShowRetry(
    errorMsg: String,
    retryBtnText: String,
    onRetry:()->Unit = {}
) {
    // The text and the button box both fill the width, so the column ends up as wide as the space
    // and CenterStart only centres it vertically.
    Column(
        modifier = Modifier.fillMaxSize().wrapContentSize(Alignment.CenterStart),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 20dp horizontal padding keeps the centred, wrapped lines away from the edges of the
        // area.
        Text(
            modifier=Modifier.fillMaxWidth().padding(horizontal = SLDimens.dp20),
            text = errorMsg,
            style = TextStyle(
                color = Color.Black,
                fontSize =SLDimens.sp20,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center
            ),
           )

        Spacer(modifier = Modifier.height(SLDimens.dp20))
        // The full-width box with TopStart places the button at the start edge rather than under
        // the centred text.
        Box(modifier= Modifier.fillMaxWidth()
            , contentAlignment = Alignment.TopStart){
            // The button text is remembered once, so later changes are not shown
            GradientButton(
                remember { retryBtnText },
                onClick = onRetry

            )
        }
    }
}
