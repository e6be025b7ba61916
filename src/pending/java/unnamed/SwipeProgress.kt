package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Immutable

/**
 * Progress of a swipe from one state to another.
 *
 * @param T the type of values in the state.
 * @property from From state.
 * @property to To state.
 * @property fraction How far the swipe gesture is from [from] to [to] state.
 */
@ExperimentalMaterial3Api
@Immutable
class SwipeProgress<T>(val from: T, val to: T, val fraction: Float) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality uses from, to and fraction only.
        if (other !is SwipeProgress<*>) return false
        if (from != other.from) return false
        if (to != other.to) return false
        return fraction == other.fraction
    }

    override fun hashCode(): Int {
        // Null states hash as 0; order matters, e.g. hashes 1 and 2 give 1*31+2 = 33 before
        // fraction is mixed in.
        var result = from?.hashCode() ?: 0
        result = 31 * result + (to?.hashCode() ?: 0)
        result = 31 * result + fraction.hashCode()
        return result
    }

    override fun toString(): String {
        return "SwipeProgress(from=$from, to=$to, fraction=$fraction)"
    }
}
