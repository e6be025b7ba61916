/*
 * Turns window insets into Compose padding. Each side reads its pixel inset through the held
 * density and converts it to Dp, and it does this again on every call rather than caching a value.
 * The left and right sides pass the layout direction on to the insets.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

@Stable
class InsetsPaddingValues(
    val insets: WindowInsets,
    val density: Density
) : PaddingValues {

    override fun calculateLeftPadding(layoutDirection: LayoutDirection) =
        density.run { insets.getLeft(this, layoutDirection).toDp() }

    override fun calculateTopPadding() =
        density.run { insets.getTop(this).toDp() }

    override fun calculateRightPadding(layoutDirection: LayoutDirection) =
        density.run { insets.getRight(this, layoutDirection).toDp() }

    override fun calculateBottomPadding() =
        density.run { insets.getBottom(this).toDp() }

    /**
     * Two instances are equal only when both the insets and the density are equal, and the
     * hashCode below combines the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsPaddingValues) return false

        return insets == other.insets && density == other.density
    }

    override fun hashCode(): Int {
        return 31 * insets.hashCode() + density.hashCode()
    }

    override fun toString(): String {
        return "InsetsPaddingValues(insets=$insets, density=$density)"
    }
}
