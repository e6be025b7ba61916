/*
 * Holds five Dp measurements as an immutable value whose equality, hash and string form are all
 * built from those same five fields in declaration order.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * The annotation tells Compose these fields never change after construction, so an equal instance
 * can let it skip recomposition.
 */
@Immutable
class SwipeRefreshIndicatorSizes(
    val size: Dp,
    val arcRadius: Dp,
    val strokeWidth: Dp,
    val arrowWidth: Dp,
    val arrowHeight: Dp
) {
    /**
     * Compares the fields in declaration order and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwipeRefreshIndicatorSizes) return false
        if (this.size != other.size) return false
        if (this.arcRadius != other.arcRadius) return false
        if (this.strokeWidth != other.strokeWidth) return false
        if (this.arrowWidth != other.arrowWidth) return false
        if (this.arrowHeight != other.arrowHeight) return false
        return true
    }

    override fun hashCode(): Int {
        // With field hashes a..e, the result is a·31⁴ + b·31³ + c·31² + d·31 + e, wrapping on Int
        // overflow; it uses the same fields as equals, so equal instances hash alike.
        var result = this.size.hashCode()
        result = result * 31 + this.arcRadius.hashCode()
        result = result * 31 + this.strokeWidth.hashCode()
        result = result * 31 + this.arrowWidth.hashCode()
        result = result * 31 + this.arrowHeight.hashCode()
        return result
    }

    override fun toString(): String = "SwipeRefreshIndicatorSizes(size=${this.size}, arcRadius=${this.arcRadius}, strokeWidth=${this.strokeWidth}, arrowWidth=${this.arrowWidth}, arrowHeight=${this.arrowHeight})"
}
