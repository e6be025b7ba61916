/*
 * Renders a tappable date picker button from a style and a label. JDSDatePickerButton creates an
 * interaction source, asks JioDatePickerButtonColors for press-aware colors, and adds dimming, an
 * optional border and click handling to the caller's modifier. DatePickerTextButton then draws the
 * circle and its text. The same interaction source feeds both the click handling and the color
 * lookup, so pressing the button recolors it.
 */
package com.galsavik.ds.compose.datepicker.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.text.JDSText

import unnamed.ComponentColors
import unnamed.LocaleFontProvider
import jio.cloud.drive.R
/**
 * Clips to a 48dp circle filled with the background color, with the padded label centered inside.
 */
@Composable
private fun DatePickerTextButton(
    modifier: Modifier,
    text: String,
    disabled: Boolean,
    colors: ComponentColors
) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .size(48.dp)
            .background(colors.backgroundColor.color),
        contentAlignment = Alignment.Center
    ) {
        JDSText(
            text = text,
            size = LocaleFontProvider.font,
            color = colors.contentColor,
            modifier = Modifier
                .padding(dimensionResource(R.dimen.size_spacing_s))
        )
    }
}

@Composable
fun JDSDatePickerButton(
    modifier: Modifier = Modifier,
    kind: DatePickerButtonType,
    text: String = "",
    disabled: Boolean = false,
    onClick: () -> Unit,
) {
    // An empty label draws nothing at all, so no click target exists.
    if (text.isEmpty()) { return }
    val interactionSource = remember { MutableInteractionSource() }
    val colors = JioDatePickerButtonColors(interactionSource, kind)
    // Disabled buttons are drawn at 30% opacity, and `enabled = !disabled` below makes them ignore
    // clicks.
    val mod = modifier
        .alpha(if (!disabled) 1f else 0.3f)
        .then(
            if (kind == DatePickerButtonType.SECONDARY) {
                // Only SECONDARY gets a 1dp border. A null border color falls back to transparent.
                Modifier
                    .border(
                        BorderStroke(1.dp, colors.borderColor?.color ?: Color.Transparent),
                        if (text.isEmpty()) CircleShape
                        else RoundedCornerShape(dimensionResource(R.dimen.size_radius_pill))
                    )
            } else {
                Modifier
            }
        )
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = !disabled,
            onClick = onClick,
        )
    if (text.isNotEmpty())
        DatePickerTextButton(mod, text, disabled, colors)
}
