/*
 * Models a fling from its start velocity. getDeceleration passes the velocity and friction times
 * decelerationRate to FlingSpline.deceleration, and that value, together with
 * flingDecelerationRate(), gives the duration and distance. FlingInfo then samples position and
 * velocity along FlingSpline.flingPosition over that duration.
 */
package unnamed

import androidx.compose.ui.unit.Density
import kotlin.math.exp

class FlingCalculator(val friction: Float, val density: Density) {
    /**
     * Fixed once at construction from the density.
     */
    val decelerationRate = computeDecelerationRate(density)

    data class FlingInfo(val initialVelocity: Float, val distance: Float, val duration: Long) {
        fun getPosition(time: Long): Float {
            // A zero or negative duration maps to t = 1, the end of the curve.
            val t = if (duration > 0) time / duration.toFloat() else 1f
            val distanceCoef = FlingSpline.flingPosition(t).distanceCoefficient
            // The velocity's sign sets the direction, and a zero velocity gives position 0.
            return distance * Math.signum(initialVelocity) * distanceCoef
        }

        fun getVelocity(time: Long): Float {
            val t = if (duration > 0) time / duration.toFloat() else 1f
            val velocityCoef = FlingSpline.flingPosition(t).velocityCoefficient
            // distance / duration is per millisecond, so multiplying by 1000 gives a value per
            // second.
            return velocityCoef * Math.signum(initialVelocity) * distance / duration * 1000.0f
        }
    }

    fun computeDecelerationRate(density: Density): Float {
        return computeDeceleration(0.84f, density.density)
    }

    fun getDeceleration(velocity: Float) =
        FlingSpline.deceleration(velocity, friction * decelerationRate)

    fun getFlingDuration(velocity: Float): Long {
        val spline = getDeceleration(velocity)
        val decelMinusOne = flingDecelerationRate() - 1.0
        return (1000.0 * kotlin.math.exp(spline / decelMinusOne)).toLong()
    }

    fun getFlingDistance(velocity: Float): Float {
        val spline = getDeceleration(velocity)
        val decelMinusOne = flingDecelerationRate() - 1.0
        return (friction * decelerationRate *
            exp(flingDecelerationRate() / decelMinusOne * spline)).toFloat()
    }

    /**
     * Computes the same values as getFlingDistance and getFlingDuration while calling
     * getDeceleration only once.
     */
    fun getFlingInfo(velocity: Float): FlingInfo {
        val spline = getDeceleration(velocity)
        val decelMinusOne = flingDecelerationRate() - 1.0
        val distance = (friction * decelerationRate *
            exp(flingDecelerationRate() / decelMinusOne * spline)).toFloat()
        val duration = (1000.0 * exp(spline / decelMinusOne)).toLong()
        return FlingInfo(velocity, distance, duration)
    }
}
