/*
 * Interpolates between two text shadows using one fraction for all parts. Color and offset use the
 * Compose lerp functions, and the blur radius uses lerpFloat.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.lerp

@Stable
fun lerpTextShadow(start: TextShadow, stop: TextShadow, fraction: Float): TextShadow {
    return TextShadow(
        lerp(start.color, stop.color, fraction),
        lerp(start.offset, stop.offset, fraction),
        lerpFloat(start.blurRadius, stop.blurRadius, fraction)
    )
}
