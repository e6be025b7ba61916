/*
 * Draws a full-width header bar, with a tappable back glyph in a fixed slot on the left followed
 * by the header text. The caller supplies the back action, and taps on the glyph call it without a
 * ripple.
 */
package com.meldalia.cloud.tej.onboarding.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.theme.OBDimens
import com.brateria.homeui.util.noRippleClickable
import com.meldalia.cloud.tej.jdscomponent.text.JioText

import unnamed.TextStyles
import unnamed.JdsColors
import unnamed.LocaleFontProvider

/**
 * The caller's modifier comes first in the chain, so the fixed background, height, full width and
 * padding are applied after it.
 */
@Composable
fun FileHeader(
    header: String, onBackIconClick: () -> Unit, modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(JdsColors.azure)
            .height(OBDimens.dp64)
            .fillMaxWidth()
            .padding(OBDimens.dp8),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 48-wide slot centers the glyph, so the header text always starts at the same
        // offset.
        Row(
            modifier = Modifier.width(OBDimens.dp48),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the glyph is clickable, not the whole slot, so the tap target is just the
            // glyph's own size.
            Text(
                // Back icon glyph
                text = "\u00ac",
                modifier = Modifier.noRippleClickable {
                    onBackIconClick()
                },
                color = JdsColors.white,
                textAlign = TextAlign.End,
                style = TextStyles.iconStyle
            )
        }
        JioText(
            text = header, style = LocaleFontProvider.font.bodyM.textStyle,
            color = JdsTheme.colors.primaryInverse.color,
        )
    }
}

/**
 * The preview passes a no-op back action.
 */
@Preview
@Composable
fun FileHeaderPrev() {
    FileHeader("Get Started", onBackIconClick = {})
}
