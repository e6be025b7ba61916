/*
 * Shows a blocking progress dialog: while the caller passes show as true, a white rounded card
 * with a spinner and the given message covers the screen, and only the caller can remove it by
 * recomposing with show set to false.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.brateria.homeui.ui.theme.OBDimens

import unnamed.JdsColors
import unnamed.LocaleFontProvider

@Composable
fun ShowProgressDialog(show: Boolean, text: String? = "") {
    // When show is false nothing is emitted, so the dialog leaves composition on the next
    // recomposition.
    if (show)
        // The empty dismiss callback and both dismiss flags set to false mean back presses and
        // taps outside cannot close it.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            // The card has a fixed height, and its row is centred inside the padding.
            Box(
                modifier = Modifier
                    .height(OBDimens.dp100)
                    .fillMaxWidth()
                    .background(JdsColors.white, shape = RoundedCornerShape(OBDimens.dp8))
                    .padding(OBDimens.dp24),
                contentAlignment = Alignment.Center,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CircularProgressIndicator(
                        color = JdsColors.azure,
                    )
                    Spacer(Modifier.width(OBDimens.dp22))
                    // The message sits right of the spinner, and centre alignment only shapes
                    // wrapped lines.
                    Text(
                        text = text!!,
                        style = LocaleFontProvider.font.bodyM.textStyle,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
}
