/*
 * Combines two inset sources by adding their values side by side. Each of left, top, right and
 * bottom is first's value plus second's value for the same density, and left and right also pass
 * the layout direction through. For example, left insets of 8 and 16 give 24.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Density

@Stable
class SummedInsets(
    val first: androidx.compose.foundation.layout.k,
    val second: androidx.compose.foundation.layout.k
) : androidx.compose.foundation.layout.k {

    override fun getLeft(density: Density, layoutDirection: kf5): Int {
        return first.getLeft(density, layoutDirection) +
            second.getLeft(density, layoutDirection)
    }

    override fun getTop(density: Density): Int {
        return first.getTop(density) + second.getTop(density)
    }

    override fun getRight(density: Density, layoutDirection: kf5): Int {
        return first.getRight(density, layoutDirection) +
            second.getRight(density, layoutDirection)
    }

    override fun getBottom(density: Density): Int {
        return first.getBottom(density) + second.getBottom(density)
    }

    /**
     * Equality depends on order: swapping first and second gives an unequal object, which matches
     * the order-dependent hash below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SummedInsets) return false
        return other.first == first && other.second == second
    }

    override fun hashCode(): Int {
        return first.hashCode() + 31 * second.hashCode()
    }

    override fun toString(): String {
        return "($first + $second)"
    }
}
