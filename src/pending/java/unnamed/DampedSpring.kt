package unnamed

import androidx.compose.animation.core.Motion
import androidx.compose.animation.core.UNSET
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin

/**
 * Calculates the displacement and velocity using a spring physics model.
 */
class DampedSpring(var finalPosition: Float) {

    /**
     * Cleared when stiffness or damping changes, so the next solve() recomputes the cached roots.
     */
    private var solved = false

    // Natural frequency
    private var angularFrequency = Math.sqrt(DEFAULT_STIFFNESS.toDouble())
    /**
     * Stored as its square root, the natural frequency. For example, stiffness 50 is held as about
     * 7.07 and squared back on read.
     */
    var stiffness: Float
        get() {
            return (angularFrequency * angularFrequency).toFloat()
        }
        set(value) {
            if (value <= 0) {
                throw IllegalArgumentException("Spring stiffness constant must be positive.")
            }
            this.angularFrequency = Math.sqrt(value.toDouble())
            solved = false
        }

    // Damping ratio
    var dampingRatio: Float = DEFAULT_DAMPING_RATIO
        set(value) {
            if (value < 0) {
                throw IllegalArgumentException("Damping ratio must be non-negative")
            }
            field = value
            solved = false
        }


    /**
     * Cached by solve(). Only the values matching the current damping regime are meaningful.
     */
    private var overdampedRoot1 = 0.0
    private var overdampedRoot2 = 0.0
    private var underdampedFrequency = 0.0

    @Suppress("unused")
    fun solve() {
        if (solved) {
            return
        }
        // finalPosition must hold a real target before the spring can be solved.
        if (finalPosition == UNSET) {
            throw IllegalStateException(
                "Error: Final position of the spring must be set before the " +
                    "animation starts"
            )
        }

        // The square of the damping ratio, computed in double so the roots below keep precision.
        val dampedToUndamped = dampingRatio.toDouble() * dampingRatio
        // Overdamped case: two real roots -ζω ± ω√(ζ²−1). For example, ζ=2 and ω=1 give about
        // -0.27 and -3.73.
        if (dampingRatio > 1) {
            overdampedRoot1 =
                -dampingRatio * angularFrequency + angularFrequency * Math.sqrt(
                    dampedToUndamped - 1
                )
            overdampedRoot2 =
                -dampingRatio * angularFrequency - angularFrequency * Math.sqrt(
                    dampedToUndamped - 1
                )
        } else if (dampingRatio >= 0 && dampingRatio < 1) {
            // Underdamped case: damped frequency ω√(1−ζ²). For example, ζ=0.5 and ω=10 give about
            // 8.66. A ratio of exactly 1 needs no cached value.
            underdampedFrequency = angularFrequency * Math.sqrt((1 - dampedToUndamped))
        }
        solved = true
    }

    @Suppress("DEPRECATION")
    fun updateMotion(
        lastDisplacement: Float,
        lastVelocity: Float,
        timeElapsed: Long
    ): Motion {
        // Returns at once when nothing has changed since the last solve.
        solve()

        // Works relative to the target so the spring comes to rest at zero displacement.
        val deltaPosition = lastDisplacement - finalPosition
        // timeElapsed is in milliseconds; 16 becomes 0.016 s.
        val dt = timeElapsed / 1000.0 // Delta time in seconds.

        // The branch order mirrors solve(). Only a ratio of exactly 1 is critically damped;
        // anything else at or below 1 takes the underdamped path.
        if (dampingRatio > 1) {
            // ---- Overdamped case ----

            // C1 = (x1 * w2 - v1) / (w2 - w1)
            val w1 = overdampedRoot1
            val w2 = overdampedRoot2
            val c1 = (deltaPosition * w2 - lastVelocity) / (w2 - w1)
            // C2 = (v1 - x1 * w1) / (w2 - w1)
            val c2 = deltaPosition - c1

            // x(t) = C1 * e^(w1*t) + C2 * e^(w2*t)
            val newDisplacement = c1 * exp(w1 * dt) + c2 * exp(w2 * dt)
            // v(t) = C1 * w1 * e^(w1*t) + C2 * w2 * e^(w2*t)
            val newVelocity = (c1 * w1 * exp(w1 * dt) + c2 * w2 * exp(w2 * dt)).toFloat()
            // Displacement is added back to the target to give an absolute position.
            return Motion((finalPosition + newDisplacement).toFloat(), newVelocity)
        } else if (dampingRatio == 1.0f) {
            // ---- Critically damped case ----

            // A = x
            val a = deltaPosition.toDouble()
            // B = x*w + v
            val b = deltaPosition * angularFrequency + lastVelocity

            // x(t) = (A + B*t)*e^(-w*t)
            val newDisplacement = (a + b * dt) * exp(-angularFrequency * dt)
            // v(t) = B*e^(-w*t) - w*(A + B*t)*e^(-w*t)
            val newVelocity =
                ((a + b * dt) * exp(-angularFrequency * dt) * -angularFrequency +
                    b * exp(-angularFrequency * dt)).toFloat()
            return Motion((finalPosition + newDisplacement).toFloat(), newVelocity)
        } else {
            // ---- Underdamped case ----

            // A = x
            val a = deltaPosition.toDouble()
            // B = (v + x*r*w) / w'
            val b = 1 / underdampedFrequency * (dampingRatio * angularFrequency * a + lastVelocity)

            // x(t) = e ^ (-r * w * t) * (A * cos(w' * t) + B * sin(w' * t))
            val newDisplacement =
                exp(-angularFrequency * dampingRatio * dt) *
                    (a * cos(underdampedFrequency * dt) + b * sin(underdampedFrequency * dt))

            // v(t) = e ^ (-r * w * t) * (
            //      -w' * A * sin(w' * t) + w' * B * cos(w' * t))
            //      - r * w * x(t)
            val newVelocity =
                (-angularFrequency * newDisplacement * dampingRatio +
                    exp(
                        -angularFrequency * dampingRatio * dt
                    ) * (-underdampedFrequency * a * sin(underdampedFrequency * dt) +
                        underdampedFrequency * b * cos(underdampedFrequency * dt)))
            return Motion((finalPosition + newDisplacement).toFloat(), newVelocity.toFloat())
        }
    }

    companion object {
        /**
         * A ratio of 1 makes the default spring critically damped, so it does not overshoot.
         */
        const val DEFAULT_DAMPING_RATIO = 1.0f

        /**
         * This default gives a natural frequency of √50 ≈ 7.07 rad/s.
         */
        const val DEFAULT_STIFFNESS = 50f
    }
}
