/*
 * Blends two SpanStyleData values at fraction, interpolating only letter spacing and font size; a
 * fraction of 0 yields start and 1 yields stop.
 */
package unnamed

import androidx.compose.ui.text.lerpTextUnitInheritable

fun lerp(start: SpanStyleData, stop: SpanStyleData, fraction: Float): SpanStyleData {
    return SpanStyleData(
        letterSpacing = lerpTextUnitInheritable(start.letterSpacing, stop.letterSpacing, fraction),
        fontSize = lerpTextUnitInheritable(start.fontSize, stop.fontSize, fraction)
    )
}
