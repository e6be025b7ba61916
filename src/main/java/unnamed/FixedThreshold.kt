package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.math.sign

/**
 * A fixed threshold, which is determined by a constant [offset] from the `fromValue`
 * in the direction of the `toValue`.
 */
@ExperimentalMaterial3Api
@Immutable
class FixedThreshold(val offset: Dp) : DismissThresholds {
    override fun Density.calculateThreshold(fromValue: Float, toValue: Float): Float {
        // sign() gives -1, 0 or 1, so equal values return fromValue; e.g. from 0 to -200 with 56dp
        // at density 2 gives -112.
        return fromValue + offset.toPx() * sign(toValue - fromValue)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FixedThreshold) return false

        if (offset != other.offset) return false

        return true
    }

    /**
     * Hashes offset alone, matching equals, so equal thresholds share a hash.
     */
    override fun hashCode(): Int {
        return offset.hashCode()
    }

    override fun toString(): String {
        return "FixedThreshold(offset=$offset)"
    }
}
