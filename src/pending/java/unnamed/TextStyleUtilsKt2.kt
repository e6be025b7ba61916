/*
 * Copies the given TextStyle, replacing only platformStyle with hw7 built from includeFontPadding.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

fun withIncludeFontPadding(style: TextStyle, includeFontPadding: Boolean): TextStyle = style.copy(
    platformStyle = hw7(includeFontPadding)
)
