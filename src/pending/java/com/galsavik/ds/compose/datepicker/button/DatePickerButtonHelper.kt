/*
 * Maps a button style and its current press state to background, content and border theme colors.
 * The pressed flag is read from the interaction source as Compose state, so a press recomposes the
 * caller with new colors.
 */
package com.galsavik.ds.compose.datepicker.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable

import com.galsavik.ds.compose.themes.JdsTheme

import unnamed.ComponentColors
import unnamed.JdsColor

@Composable
internal fun JioDatePickerButtonColors(
    interactionSource: MutableInteractionSource,
    type: DatePickerButtonType = DatePickerButtonType.PRIMARY
): ComponentColors {
    val isPressed = interactionSource.collectIsPressedAsState()
    // Colors that a branch does not set stay null. Only SECONDARY sets a border.
    var backgroundColor: JdsColor? = null
    var borderColor: JdsColor? = null
    var contentColor: JdsColor? = null
    when (type) {
        DatePickerButtonType.PRIMARY -> {
            // Pressed PRIMARY darkens to colorPrimaryDark with highlight text. Released, it uses
            // colorPrimary with colorOnPrimary.
            backgroundColor = if (!isPressed.value) {
                JdsTheme.colors.colorPrimary()
            } else {
                JdsTheme.colors.colorPrimaryDark()
            }
            contentColor = if (isPressed.value) {
                JdsTheme.colors.colorHighlight()
            } else {
                JdsTheme.colors.colorOnPrimary()
            }
        }
        DatePickerButtonType.SECONDARY -> {
            // SECONDARY ignores press state, and its border matches its background.
            backgroundColor = JdsTheme.colors.colorSecondary()
            contentColor = JdsTheme.colors.colorPrimaryDark()
            borderColor = JdsTheme.colors.colorSecondary()
        }
        DatePickerButtonType.TERTIARY -> {
            // TERTIARY only swaps surface for highlight while pressed.
            backgroundColor = if (isPressed.value) {
                JdsTheme.colors.colorHighlight()
            } else {
                JdsTheme.colors.colorSurface()
            }
            contentColor = JdsTheme.colors.colorPrimaryDark()
        }
    }
    return ComponentColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        borderColor = borderColor
    )
}
