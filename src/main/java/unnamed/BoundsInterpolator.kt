/*
 * Blends two TextGeometricTransform values by lerping scaleX and skewX. For example, scaleX 1 to 2
 * at fraction 0.5 gives 1.5; the fraction is not clamped.
 */
package unnamed

object BoundsInterpolator {
    fun interpolate(
        start: TextGeometricTransform,
        stop: TextGeometricTransform,
        fraction: Float
    ): TextGeometricTransform {
        return TextGeometricTransform(
            scaleX = androidx.compose.ui.util.lerp(start.scaleX, stop.scaleX, fraction),
            skewX = androidx.compose.ui.util.lerp(start.skewX, stop.skewX, fraction)
        )
    }
}
