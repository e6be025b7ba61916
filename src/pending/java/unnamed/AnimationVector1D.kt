/*
 * One-component animation vector whose single float lives at index 0.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class AnimationVector1D(initVal: Float) : AnimationVector() {
    var value: Float = initVal
        private set

    override val size: Int = 1

    /**
     * Any index other than 0 reads as 0f, and set ignores such indices, so out-of-range access
     * never throws.
     */
    override fun get(index: Int): Float =
        when (index) {
            0 -> value
            else -> 0f
        }

    override fun set(index: Int, value: Float) {
        when (index) {
            0 -> this.value = value
        }
    }

    /**
     * Returns a fresh vector holding zero.
     */
    override fun newVector(): AnimationVector1D = AnimationVector1D(0f)

    override fun reset() {
        value = 0f
    }

    /**
     * Equality and hash depend only on value.
     */
    override fun equals(other: Any?): Boolean =
        (other is AnimationVector1D && other.value == value)

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "AnimationVector1D: value = $value"
}
