/*
 * Holds four Compose colors as one immutable value. Equality and hashing depend only on those four
 * colors in their order, so two quads built from the same colors are equal and hash alike.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@ExperimentalMaterial3Api
@Immutable
@Stable
class ColorQuad(
    val firstColor: Color,
    val secondColor: Color,
    val thirdColor: Color,
    val fourthColor: Color
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes instead of using an is check means a subclass instance never
        // equals a plain ColorQuad.
        if (other == null || this::class != other::class) return false
        other as ColorQuad

        if (firstColor != other.firstColor) return false
        if (secondColor != other.secondColor) return false
        if (thirdColor != other.thirdColor) return false
        return fourthColor == other.fourthColor
    }

    override fun hashCode(): Int {
        var result = firstColor.hashCode()
        result = 31 * result + secondColor.hashCode()
        result = 31 * result + thirdColor.hashCode()
        result = 31 * result + fourthColor.hashCode()
        return result
    }

}
