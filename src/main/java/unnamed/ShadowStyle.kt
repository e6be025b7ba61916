/*
 * A text span style that draws a shadow behind the characters it covers, using the given color,
 * offset and blur radius.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle

import androidx.compose.ui.text.android.InternalPlatformTextApi

@InternalPlatformTextApi
class ShadowStyle(val color: Int, val offsetX: Float, val offsetY: Float, val radius: Float) : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
        // setShadowLayer takes the radius first, then the offsets, then the color.
        tp.setShadowLayer(radius, offsetX, offsetY, color)
    }
}
