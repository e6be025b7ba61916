package unnamed

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow

/**
 * Rounds half up to [digits] decimal places; with no decimal places the result has no fraction part.
 */
fun Float.roundToDigits(digits: Int): String {
    // Negative digits count as zero.
    val n = 10.0.pow(max(0, digits)).toFloat()
    var y = floor(this * n).toInt()
    // Example: 1.25f with one digit gives 12.5, which rounds up to 13, so "1.3".
    if (((this * n) - y) >= 0.5f) y += 1
    val formatted = (y / n).toString()
    return if ((max(0, digits) > 0)) formatted else (y / n).toInt().toString()
}
