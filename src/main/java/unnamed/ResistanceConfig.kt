/*
 * Immutable settings for a sine-shaped resistance curve, with value-based equals, hashCode and
 * toString over its three fields.
 */
package unnamed

import androidx.compose.runtime.Immutable
import kotlin.math.PI
import kotlin.math.sin

@Immutable
class ResistanceConfig(
    val basis: Float,
    val factorAtMin: Float = 10f,
    val factorAtMax: Float = 10f,
) {

    /**
     * Uses factorAtMin for negative overflow and factorAtMax otherwise, and returns 0 when that
     * factor is 0. Otherwise it clamps overflow/basis to [-1, 1] and scales a quarter sine wave.
     * With basis 100 and factor 10, an overflow of 50 gives 10 × sin(π/4) ≈ 7.07, and any overflow
     * of 100 or more caps at 10.
     */
    fun computeResistance(overflow: Float): Float {

        val factor = if (overflow < 0) factorAtMin else factorAtMax
        if (factor == 0f) return 0f
        val progress = (overflow / basis).coerceIn(-1f, 1f)
        return basis / factor * sin(progress * PI.toFloat() / 2)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResistanceConfig) return false
        return basis == other.basis && factorAtMin == other.factorAtMin && factorAtMax == other.factorAtMax
    }

    override fun hashCode(): Int {
        return (basis.hashCode() * 31 + factorAtMin.hashCode()) * 31 + factorAtMax.hashCode()
    }

    override fun toString(): String {
        return "ResistanceConfig(basis=$basis, factorAtMin=$factorAtMin, factorAtMax=$factorAtMax)"
    }
}
