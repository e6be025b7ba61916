package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

/**
 * Marked Immutable so Compose can treat implementations as stable when deciding whether to skip
 * recomposition.
 */
@Immutable
interface ShapeToPxConverter {
    /**
     * Converts to pixels for the given shape size and density
     */
    fun toPx(shapeSize: Size, density: Density): Float
}
