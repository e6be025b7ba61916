/*
 * Supplies a fixed LayoutSpaceScope with density and font scale of 1, left-to-right layout, and a
 * size from Size.a().
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

private object DefaultDensityScope : LayoutSpaceScope {
    override val density: Density = Density(1.0f, 1.0f)
    override val layoutDirection: LayoutDirection = LayoutDirection.Ltr
    override val size: Long = Size.a()
}
