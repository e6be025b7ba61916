package unnamed

import androidx.compose.runtime.Stable

/**
 * Interface describing the spec for a motion.
 */
@Stable
interface MotionSpec {

    /**
     * These are built once when the companion initializes, and every caller shares the same
     * instances.
     */
    companion object {
        val StandardSpec = MotionSpecs.standard()

        val EmphasizedSpec= MotionSpecs.emphasized()

        val DecelerateSpec= MotionSpecs.decelerate()

        val AccelerateSpec= MotionSpecs.accelerate()
    }
}
