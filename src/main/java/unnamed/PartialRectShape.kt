/*
 * Builds its outline from a closed Path over the full height and ignores layout direction and
 * density, so the covered side stays fixed in right-to-left layouts.
 */
package unnamed

import androidx.compose.ui.graphics.Shape

import androidx.compose.ui.unit.LayoutDirection

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Density

/**
 * Covers the left [visiblePortion] of the width when [isFirstHalf] is set, otherwise the right one.
 */
class PartialRectShape(
    private val visiblePortion: Float,
    private val isFirstHalf: Boolean
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()
        // The path starts at the origin, so no moveTo is needed; width 200 and portion 0.25 cover
        // x 0 to 50.
        if (isFirstHalf) {
            path.lineTo(0f, size.height)
            path.lineTo(size.width * visiblePortion, size.height)
            path.lineTo(size.width * visiblePortion, 0f)
            path.close()
        } else {
            // The same numbers put the left edge at 150, covering x 150 to 200.
            path.moveTo(size.width * (1 - visiblePortion), size.height)
            path.lineTo(size.width, size.height)
            path.lineTo(size.width, 0f)
            path.lineTo(size.width * (1 - visiblePortion), 0f)
            path.close()
        }
        return Outline.Generic(path)
    }
}
