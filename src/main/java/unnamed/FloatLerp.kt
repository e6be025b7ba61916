/*
 * Passes start, stop and fraction to lerpFloat and wraps the result in a BaselineShift.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
internal fun lerp(
    start: Float,
    stop: Float,
    fraction: Float,
) = BaselineShift(lerpFloat(start, stop, fraction))
