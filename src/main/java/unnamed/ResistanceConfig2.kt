package unnamed

import androidx.compose.runtime.Immutable
import kotlin.math.PI
import kotlin.math.sin

/**
 *This class contains all factors used to calculate the resistance of the overscroll
 *The factorAtMin and factorAtMax are here to be able to quickly change the curve of the
 *resistance on each end of the overscroll
 *
 *@param basis the offset at which we arrive at full resistance
 *@param factorAtMin the factor to apply on the min end of the overscroll
 *@param factorAtMax the factor to apply on the max end of the overscroll
 */
@Immutable
data class ResistanceConfig2(
    val basis: kotlin.Float,
    val factorAtMin: kotlin.Float = 10f,
    val factorAtMax: kotlin.Float = 10f
) {

    /**
     * Calculates the resistance for the given overscroll as basis / factor * sin(overscroll / basis * PI / 2),
     * where overscroll / basis is clamped to [-1, 1] and factor is [factorAtMin] for a negative overscroll
     * and [factorAtMax] otherwise. Returns 0 when that factor is 0.
     *
     * @param overscrollFraction the overscroll offset. Can be negative
     *
     */

    fun calculateResistance(overscrollFraction: kotlin.Float): kotlin.Float {
        val strengthFactor = if (overscrollFraction < 0f) factorAtMin else factorAtMax
        // A zero factor returns 0 early instead of dividing basis by zero. An overscroll of
        // exactly 0 uses factorAtMax.
        if (strengthFactor == 0f) return 0f
        // The clamp caps the result at basis / factor. For example, basis 100 and factor 10 with
        // overscroll 50 give 10 * sin(PI/4) ≈ 7.07, and overscroll 250 gives 10.
        val normalizedScroll = (overscrollFraction / basis).coerceIn(-1f, 1f)
        val overscrollFactor = sin(normalizedScroll * PI.toFloat() / 2)
        return basis / strengthFactor * overscrollFactor
    }

    /**
     * The text names ResistanceConfig, not ResistanceConfig2.
     */
    override fun toString(): String =
        "ResistanceConfig(basis=$basis, factorAtMin=$factorAtMin, factorAtMax=$factorAtMax)"
}
