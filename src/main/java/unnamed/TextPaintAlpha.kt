package unnamed

import android.text.TextPaint
import kotlin.math.roundToInt

// Converts a 0..1 alpha to the 0..255 range used by TextPaint; NaN leaves the paint unchanged.

fun TextPaint.applyAlpha(alpha: Float) {
  if (alpha.isNaN()) return
  // Example: 0.5 gives 127.5, which rounds to 128. 1.5 is first clamped to 255.
  this.alpha = (alpha.coerceIn(0f, 1f) * 255f).roundToInt()
}
