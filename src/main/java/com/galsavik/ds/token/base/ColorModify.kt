package com.galsavik.ds.token.base

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** "#RRGGBB" of [color], alpha left out, the form colorModify(...) takes its colours in. */
internal fun colorToHex(color: Color): String = String.format("#%06X", color.toArgb() and 0xFFFFFF)

/** colorModify('alpha', c, a): [color] with alpha [alpha]. */
internal fun applyAlpha(color: Color, alpha: Double): Color = color.copy(alpha = alpha.toFloat())

/** colorModify('mix', c1, c2, w): [second] mixed into [first] by the fraction [fraction], channel by channel. */
internal fun mixColors(first: Color, second: Color, fraction: Double): Color {
    val f = fraction.toFloat()
    return Color(
        red = first.red + (second.red - first.red) * f,
        green = first.green + (second.green - first.green) * f,
        blue = first.blue + (second.blue - first.blue) * f,
        alpha = first.alpha + (second.alpha - first.alpha) * f,
    )
}
