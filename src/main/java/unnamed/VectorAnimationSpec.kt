package unnamed
import androidx.compose.animation.core.AnimationVector

/**
 * Every method takes the same initial value and initial velocity, so one spec can answer value,
 * velocity, target and duration queries for any starting state.
 */
interface VectorAnimationSpec<V : AnimationVector> {
    /**
     * An implementation should describe the value of this animation at a given [playTimeNanos]
     * starting from the given [initialValue] and [initialVelocity].
     */
    fun getValueFromNanos(playTimeNanos: Long, initialValue: V, initialVelocity: V): V

    /**
     * An implementation should describe the velocity of this animation at a given [playTimeNanos]
     * starting from the given [initialValue] and [initialVelocity].
     */
    fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, initialVelocity: V): V

    /**
     * An implementation should describe the target value of this animation if it finishes normally.
     * The target value is the value at the end of the animation, given an [initialValue]
     * and [initialVelocity].
     */
    fun getTargetValue(initialValue: V, initialVelocity: V): V

    /**
     * An implementation should describe the duration of this animation in nanoseconds for given
     * [initialValue] and [initialVelocity]
     */
    fun getDurationNanos(initialValue: V, initialVelocity: V): Long

    /**
     * None of the methods above take this as a parameter; each implementation supplies its own
     * value.
     */
    val durationScale: Float
}
