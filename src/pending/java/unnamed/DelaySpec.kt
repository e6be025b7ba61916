/*
 * Animation spec carrying only an Int delay and equal by that delay; vectorize_2 ignores the
 * converter and returns a DelayedAnimationSpec with the same delay.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
class DelaySpec<T>(val delay: Int = 0) : DurationBasedSpec<T> {
    override fun equals(other: Any?): Boolean {
        return other is DelaySpec<*> && other.delay == delay
    }

    override fun hashCode(): Int {
        return delay.hashCode()
    }

    override fun <V : AnimationVector> vectorize_2(
        converter: TwoWayConverter<T, V>
    ): VectorizedDurationBasedAnimationSpec<V> = DelayedAnimationSpec(delay)
}
