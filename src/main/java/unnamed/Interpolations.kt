/*
 * Linear interpolation; lerpInt(0, 10, 0.25) rounds 2.5 up to 3.
 */
package unnamed

import kotlin.math.roundToInt

fun lerpFloat(start: Float, stop: Float, fraction: Float) =
    (1 - fraction) * start + fraction * stop

fun lerpInt(start: Int, stop: Int, fraction: Float) =
    start + ((stop - start).toDouble() * fraction).roundToInt()
