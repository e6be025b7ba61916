/*
 * Immutable value describing a swipe moving from one state to another and the fraction covered.
 * Two instances are equal only when from, to and fraction all match.
 */
package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Immutable

@ExperimentalMaterialApi
@Immutable
class SwipeProgress3<T> internal constructor(
    val from: T,
    val to: T,
    val fraction: Float
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwipeProgress3<*>) return false
        if (from != other.from) return false
        if (to != other.to) return false
        if (fraction != other.fraction) return false

        return true
    }

    override fun hashCode(): Int {
        // Null states hash as 0, so nullable T is supported.
        var result = from?.hashCode() ?: 0
        result = 31 * result + (to?.hashCode() ?: 0)
        // Mixes in fraction last with the factor 31, keeping the order from, to, fraction.
        result = 31 * result + fraction.hashCode()
        return result
    }

    override fun toString(): String {
        return "SwipeProgress(from=$from, to=$to, fraction=$fraction)"
    }
}
