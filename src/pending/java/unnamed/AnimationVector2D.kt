/*
 * A mutable two-float vector for animation values, read and written by index 0 or 1 through the
 * FloatVector contract.
 */
package unnamed

class AnimationVector2D(var v1: Float, var v2: Float) : FloatVector() {
    override fun copy(): AnimationVector2D {
        return AnimationVector2D(v1, v2)
    }

    override fun reset() {
        v1 = 0f
        v2 = 0f
    }

    override val size: Int
        get() = 2

    /**
     * Any index other than 0 or 1 reads as 0f instead of throwing.
     */
    override fun get(i: Int): Float {
        return when (i) {
            0 -> v1
            1 -> v2
            else -> 0f
        }
    }

    /**
     * Writes to an index other than 0 or 1 are silently ignored.
     */
    override fun set(i: Int, value: Float) {
        if (i == 0) {
            v1 = value
        } else if (i == 1) {
            v2 = value
        }
    }

    /**
     * Equal only to another AnimationVector2D with matching v1 and v2; other FloatVector kinds
     * never match.
     */
    override fun equals(other: Any?): Boolean {
        if (other is AnimationVector2D) {
            return other.v1 == v1 && other.v2 == v2
        }
        return false
    }

    override fun hashCode(): Int {
        var result = v1.hashCode()
        result = 31 * result + v2.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnimationVector2D: v1 = $v1, v2 = $v2"
    }
}
