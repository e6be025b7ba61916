/*
 * Turns a fling's release velocity into a decaying float animation by delegating each query to
 * FlingCalculator with the platform scroll friction. Each value and velocity query rebuilds fling
 * info from the initial velocity and converts nanoseconds to milliseconds, so results depend only
 * on velocity and elapsed time. The suppression lets the code read platformFlingScrollFriction,
 * which is otherwise not visible here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.animation.platformFlingScrollFriction
import androidx.compose.ui.unit.Density
import kotlin.math.sign

/**
 * Decay spec that continues a scroll offset animation from a fling's release velocity,
 * using the platform scroll friction.
 */
internal class PlatformFlingDecay(density: Density) : FloatDecaySpec {

    private val flingCalculator = FlingCalculator(platformFlingScrollFriction, density)

    /**
     * A zero threshold means no velocity is treated as already at rest.
     */
    override val absVelocityThreshold: Float
        get() = 0f

    override fun getTargetValue(initialValue: Float, initialVelocity: Float): Float =
        initialValue + calcFlingDistance(initialVelocity)

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        initialVelocity: Float
    ): Float {
        // Integer division truncates, so 1_999_999 ns becomes 1 ms.
        val playTimeMillis = playTimeNanos / 1_000_000L
        val flingInfo = flingCalculator.flingInfo(initialVelocity)
        return initialValue + flingInfo.position(playTimeMillis)
    }

    override fun getDurationNanos(initialValue: Float, initialVelocity: Float): Long {
        val duration = flingCalculator.flingDuration(initialVelocity)
        // Scaled back to nanoseconds because the calculator reports milliseconds.
        return duration * 1_000_000L
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        initialVelocity: Float
    ): Float {
        val playTimeMillis = playTimeNanos / 1_000_000L
        val flingInfo = flingCalculator.flingInfo(initialVelocity)
        return flingInfo.velocityByTime(playTimeMillis)
    }

    /**
     * Multiplying by sign(initialVelocity) points the distance along the fling, so zero velocity
     * gives zero distance.
     */
    private fun calcFlingDistance(initialVelocity: Float) =
        flingCalculator.flingDistance(initialVelocity) * sign(initialVelocity)
}
