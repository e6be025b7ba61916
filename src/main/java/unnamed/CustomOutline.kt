/*
 * Turns a caller-supplied path-building lambda into a Compose Shape: each createOutline call makes
 * a fresh Path, lets the lambda draw into it, closes it and wraps it as a generic outline.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

import androidx.compose.ui.graphics.Path

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density

class CustomOutline(
    val builder: (path: Path, size: Size, layoutDirection: LayoutDirection) -> Unit
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline = Path().also {
        builder(it, size, layoutDirection)
        // Closing here means the builder may leave its final contour open.
        it.close()
    }.let(Outline::Generic)

    /**
     * Equality rests only on the builder lambda, so two instances built from separately created
     * lambdas compare unequal.
     */
    override fun equals(other: Any?): Boolean =
        builder == other?.let { it as? CustomOutline }?.builder
    override fun hashCode(): Int = builder.hashCode()
}
