/*
 * Picks theme colours for the date picker header button from its state and the live pressed flag
 * of the given interaction source. The result is wrapped in ButtonColors, which the button uses
 * for its border, background and label.
 */
package com.galsavik.ds.compose.datepicker.headerbutton

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue

import com.galsavik.ds.compose.themes.JdsTheme

import unnamed.ButtonColors
import unnamed.JdsColor

/**
 * Picks the colours from the state and whether the button is pressed. A null state yields
 * transparent colours and no border.
 */
@Composable
internal fun JioButtonColors(
    interactionSource: MutableInteractionSource,
    state: DatePickerHeaderButtonState? = DatePickerHeaderButtonState.Normal,
): ButtonColors {
    // This is delegated state, so each press or release recomposes the function and the colours
    // swap.
    val isPressed by interactionSource.collectIsPressedAsState()
    val backgroundColor: JdsColor?
    val contentColor: JdsColor?
    val borderColor: JdsColor?

    when (state) {
        // When pressed, Normal uses a primary50 background with primaryInverse content, the same
        // colours as Selected.
        DatePickerHeaderButtonState.Normal -> {
            backgroundColor = if (!isPressed) JdsTheme.colors.primaryBackground else JdsTheme.colors.primary50
            contentColor = if (isPressed) JdsTheme.colors.primaryInverse else JdsTheme.colors.primaryGrey100
            borderColor = JdsTheme.colors.primary50
        }

        // Selected ignores the pressed flag, so a press causes no visual change.
        DatePickerHeaderButtonState.Selected -> {
            backgroundColor = JdsTheme.colors.primary50
            contentColor = JdsTheme.colors.primaryInverse
            borderColor = JdsTheme.colors.primary50
        }

        else -> {
            backgroundColor = null
            contentColor = null
            borderColor = null
        }
    }

    // The elvis fallbacks keep the background and content non-null, but the border passes through
    // unchanged, so callers must handle a null border.
    return ButtonColors(
        backgroundColor = backgroundColor ?: JdsTheme.colors.transparent,
        contentColor = contentColor ?: JdsTheme.colors.transparent,
        borderColor = borderColor,
    )
}
