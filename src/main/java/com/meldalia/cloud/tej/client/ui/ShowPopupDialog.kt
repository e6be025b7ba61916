/*
 * Draws a white, rounded popup card in which each section appears only when its argument is
 * supplied. The sections are a close button, a title, a description, a positive button and a
 * negative button. The card holds no state: each click is passed to the caller's lambda. The
 * preview fills in every section with sample notification text.
 */
package com.meldalia.cloud.tej.client.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.meldalia.cloud.tej.casting.components.theme.CADimens
import com.meldalia.cloud.tej.client.R

import unnamed.CTANegative
import unnamed.CTAPositive
import unnamed.Description
import unnamed.Title

/**
 * Passes all four texts positionally plus true, so every section renders while the three click
 * lambdas keep their empty defaults.
 */
@Preview(showBackground = true)
@Composable
fun ShowErrorPopupPreview() {
    ShowPopupDialog(
        "Allow notifications",
        "Enable notifications to get real-time updates on your backup status, important alerts, and new feature announcements",
        "Allow notification",
        "No thanks",
        true
    )
}

/**
 * A null text hides its section, and an unset callback does nothing when clicked; sections always
 * stack in parameter order from top to bottom.
 */
@Composable
fun ShowPopupDialog(
    title: String? = null,
    description: String? = null,
    positiveButtonText: String? = null,
    negativeButtonText: String? = null,
    showCloseButton: Boolean? = null,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
    onCloseClick: () -> Unit = {}
) {
    // Padding comes before background in the chain, so the 34dp vertical padding stays outside the
    // white rounded shape and shows as transparent space above and below the card.
    Box(
        modifier = Modifier
            .width(CADimens.dp312)
            .padding(vertical = CADimens.dp34)
            .background(Color.White, shape = RoundedCornerShape(CADimens.dp24)),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(CADimens.dp24)
        ) {
            // showCloseButton is nullable, so comparing with true makes null behave exactly like
            // false.
            if (showCloseButton == true) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    IconButton(
                        onClick = onCloseClick,
                        modifier = Modifier
                            .width(CADimens.dp24)
                            .height(CADimens.dp24),
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.dialog_close_icon),
                            modifier = Modifier
                                .width(CADimens.dp24)
                                .height(CADimens.dp24),
                            contentDescription = "Close",
                        )
                    }
                }
                // The gap sits inside the if, so without a close button the title starts directly
                // at the 24dp column padding.
                Spacer(modifier = Modifier.height(CADimens.dp20))
            }
            title?.let { Title(title) }
            description?.let { Description(description) }
            positiveButtonText?.let {
                // The positive callback is handed over through the onRetryClick parameter of
                // CTAPositive.
                CTAPositive(positiveButtonText, onRetryClick = onPositiveClick)
            }
            negativeButtonText?.let {
                CTANegative(negativeButtonText,onClick = onNegativeClick)
            }
        }
    }
}
