/*
 * Draws a full-width bottom panel holding one button that shows buttonText and runs onClick. A
 * Card gives the panel its fixed height, shadow and white background with rounded top corners, a
 * Row inside centres the content vertically and insets it, and the JDSButton fills the Row's
 * width. The caller's modifier is applied to both the Card and the Row.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow

import com.galsavik.ds.compose.jdsButton.JDSButton
import unnamed.JDSButtonAttributes
import unnamed.CornerShapes
import unnamed.JdsColors
import com.brateria.homeui.ui.theme.OBDimens

@Composable
fun BottomButton(buttonText: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The shadow's shape rounds only the top corners and keeps the bottom ones square. The later
    // clip uses the same top rounding, so the white background does not spill past it.
    Card(
        modifier
            .fillMaxWidth()
            .height(OBDimens.dp96)
            .wrapContentHeight()
            .shadow(
                elevation = CornerShapes.smallSpacing,
                shape = RoundedCornerShape(
                    topStart = OBDimens.dp24,
                    topEnd = OBDimens.dp24,
                    bottomEnd = OBDimens.dp0,
                    bottomStart = OBDimens.dp0
                ),
                clip = true
            )
            .clip(
                RoundedCornerShape(topStart = OBDimens.dp24, topEnd = OBDimens.dp24)
            )
            .background(JdsColors.white),
    ) {
        // Background comes before padding, so the dp24 inset on every side stays white rather than
        // showing the card behind.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
                .fillMaxSize()
                .background(JdsColors.white)
                .padding(OBDimens.dp24)
                .clip(
                    RoundedCornerShape(topStart = OBDimens.dp24, topEnd = OBDimens.dp24)
                )
        ) {
            // fillMaxWidth makes the button span the Row's width inside the padding.
            JDSButton(
                JDSButtonAttributes(
                    modifier = Modifier.fillMaxWidth(),
                    label = buttonText,
                    onClick = onClick,
                )
            )
        }
    }
}
