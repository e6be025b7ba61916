/*
 * Maps an animation fraction through a cubic Bezier curve fixed at (0,0) and (1,1), with two
 * control points set at construction. transform bisects the curve parameter until its x lies
 * within 0.001 of the fraction, then returns the y at that parameter.
 */
package unnamed

import androidx.compose.runtime.Immutable
import kotlin.math.abs

@Immutable
class CubicBezierEasing(
    private val x1: Float,
    private val y1: Float,
    private val x2: Float,
    private val y2: Float
) : Easing {

    init {
        require(!x1.isNaN() && !y1.isNaN() && !x2.isNaN() && !y2.isNaN()) {
            "Parameters to CubicBezierEasing cannot be NaN. " +
                    "Actual parameters are: $x1, $y1, $x2, $y2."
        }
    }

    override fun transform(fraction: Float): Float {
        // Fractions at or beyond 0 and 1, and NaN, are returned unchanged.
        if (!(fraction > 0f && fraction < 1f)) return fraction

        var lower = 0f
        var upper = 1f

        while (true) {
            val t = (lower + upper) / 2f
            val x = bezier(x1, x2, t)

            // Example: with x1=y1=0 and x2=y2=1, x(0.5) is 0.5, so a fraction of 0.5 returns 0.5
            // at once.
            if (abs(fraction - x) < 1e-3f) {
                return bezier(y1, y2, t)
            }

            if (x < fraction) {
                lower = t
            } else {
                upper = t
            }
        }
    }

    private fun bezier(p1: Float, p2: Float, t: Float): Float {
        val oneMinusT = 1f - t
        return 3 * p1 * oneMinusT * oneMinusT * t +
                3 * p2 * oneMinusT * t * t +
                t * t * t
    }

    override fun equals(other: Any?): Boolean {
        if (other !is CubicBezierEasing) return false
        return x1 == other.x1 &&
                y1 == other.y1 &&
                x2 == other.x2 &&
                y2 == other.y2
    }

    override fun hashCode(): Int {
        var result = 31 * x1.hashCode() + y1.hashCode()
        result = 31 * result + x2.hashCode()
        result = 31 * result + y2.hashCode()
        return result
    }
}
