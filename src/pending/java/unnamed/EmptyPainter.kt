/*
 * A single shared Compose Painter whose onDraw does nothing, so it paints no pixels.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

object EmptyPainter : Painter() {
    override val intrinsicSize: Size
        get() = Size.Companion.a()

    override fun DrawScope.onDraw() = Unit
}
