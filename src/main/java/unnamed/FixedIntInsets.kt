/*
 * Window insets that return four fixed values and ignore density and layout direction, so left
 * stays left in right-to-left layouts. Two instances are equal when all four values match.
 * hashCode folds the values with 31, so (1, 2, 3, 4) gives 31810.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

@Immutable
class FixedIntInsets(val left: Int, val top: Int, val right: Int, val bottom: Int) : WindowInsets {
    override fun getLeft(density: Density, layoutDirection: LayoutDirection) = left

    override fun getTop(density: Density) = top

    override fun getRight(density: Density, layoutDirection: LayoutDirection) = right

    override fun getBottom(density: Density) = bottom

    override fun hashCode() =
        (31 * (31 * (31 * left + top) + right) + bottom)

    override fun equals(other: Any?) = this === other ||
        other is FixedIntInsets &&
        left == other.left &&
        top == other.top &&
        right == other.right &&
        bottom == other.bottom

    override fun toString() = "Insets(left=$left, top=$top, right=$right, bottom=$bottom)"
}
