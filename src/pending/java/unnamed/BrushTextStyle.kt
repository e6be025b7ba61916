/*
 * A text foreground style that paints with a shader brush at a set alpha and reports
 * Color.Unspecified as its color.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.text.style.TextForegroundStyle

class BrushTextStyle(
    val shader: ShaderBrush,
    override val alpha: Float
): TextForegroundStyle
{
    override val color: Color get() = Color.Unspecified
    override val brush: Brush get() = shader

    override fun equals(other: Any?): Boolean {
        if(this===other)
            return true
        if(other !is BrushTextStyle)
            return false

        if(shader != other.shader)
            return false
        // Uses compareTo rather than ==, so NaN equals NaN and 0.0 differs from -0.0, which agrees
        // with Float.hashCode.
        if(alpha.compareTo(other.alpha) != 0)
            return false
        return true
    }

    override fun hashCode(): Int {
        return shader.hashCode() * 31 + alpha.hashCode()
    }

    override fun toString(): String {
        return "BrushStyle(value=$shader, alpha=$alpha)"
    }
}
