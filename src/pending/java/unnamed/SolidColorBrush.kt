/*
 * A Brush that paints one solid Color and folds the draw alpha into that color instead of the
 * paint's alpha; equality and hashing depend only on the color.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint

@Immutable
internal class SolidColorBrush(val value: Color) : Brush() {

    override fun applyTo(size: Size, p: Paint, alpha: Float) {
        p.alpha = 1.0f
        // The paint alpha is reset to 1 because the requested alpha is multiplied into the color:
        // a color alpha of 0.5 drawn at 0.4 gives 0.2.
        p.color = if (alpha == 1.0f) this.value else this.value.copy(alpha = this.value.alpha * alpha)
        // Clears any shader left on a reused Paint so that it does not override the plain color.
        if (p.shader != null) {
            p.shader = null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SolidColorBrush) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "SolidColor(value=${value})"
    }
}
