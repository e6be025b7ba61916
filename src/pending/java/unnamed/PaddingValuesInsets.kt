/*
 * Adapts a PaddingValues into WindowInsets, so fixed padding can be used wherever insets are
 * expected. Each side converts its Dp padding to whole pixels with the given Density through
 * roundToPx. Left and right also take the layout direction, because the padding may be given as
 * start and end. Equality and hashing rest only on the wrapped PaddingValues.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Density

@Stable
class PaddingValuesInsets(val paddingValues: PaddingValues) : WindowInsets {

    /**
     * Start and end padding resolve to left or right according to layoutDirection. At density 2,
     * for example, 5.3.dp is 10.6 px, which roundToPx turns into 11.
     */
    override fun getLeft(density: Density, layoutDirection: kf5) =
        with(density) { paddingValues.calculateLeftPadding(layoutDirection).roundToPx() }

    override fun getTop(density: Density) =
        with(density) { paddingValues.calculateTopPadding().roundToPx() }

    override fun getRight(density: Density, layoutDirection: kf5) =
        with(density) { paddingValues.calculateRightPadding(layoutDirection).roundToPx() }

    override fun getBottom(density: Density) =
        with(density) { paddingValues.calculateBottomPadding().roundToPx() }

    /**
     * Two wrappers are equal whenever their PaddingValues are equal, even if they are different
     * objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is PaddingValuesInsets)
            return false

        return other.paddingValues == paddingValues
    }

    /**
     * Hashes the same value that equals compares, so equal instances share a hash code.
     */
    override fun hashCode(): Int = paddingValues.hashCode()

    override fun toString(): String {
        // toString has no real direction to work from, so left and right are reported as if laid
        // out left to right.
        val layoutDirection = kf5.Ltr // Assume LTR for toString
        return "PaddingValues(" +
                "${paddingValues.calculateLeftPadding(layoutDirection)}, " +
                "${paddingValues.calculateTopPadding()}, " +
                "${paddingValues.calculateRightPadding(layoutDirection)}, " +
                "${paddingValues.calculateBottomPadding()})"
    }
}
