/*
 * Combines two window insets into one whose every side is the larger of the two, so content clears
 * both. Equality and hashing depend on both insets and on their order.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.max

@Stable
class UnionPaddingValues(
    private val first: WindowInsets,
    private val second: WindowInsets,
) : WindowInsets {
    /**
     * Left and right pass the layout direction to both insets; for example, lefts of 8 and 24
     * pixels give 24.
     */
    override fun getLeft(
        density: Density,
        layoutDirection: LayoutDirection,
    ): Int = max(
        first.getLeft(density, layoutDirection),
        second.getLeft(density, layoutDirection),
    )

    override fun getTop(density: Density): Int = max(
        first.getTop(density),
        second.getTop(density),
    )

    override fun getRight(
        density: Density,
        layoutDirection: LayoutDirection,
    ): Int = max(
        first.getRight(density, layoutDirection),
        second.getRight(density, layoutDirection),
    )

    override fun getBottom(density: Density): Int = max(
        first.getBottom(density),
        second.getBottom(density),
    )

    override fun equals(other: Any?): Boolean = this === other || (
        other is UnionPaddingValues &&
            first == other.first &&
            second == other.second
        )

    override fun hashCode(): Int {
        // Order matters: swapping first and second generally changes the hash, in line with the
        // order-sensitive equals.
        return first.hashCode() + 31 * second.hashCode()
    }

    override fun toString(): String {
        return "($first \u222a $second)"
    }
}
