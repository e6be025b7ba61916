/*
 * Gives code running in this scope the density, size and layout direction of its space.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

interface LayoutSpaceScope {
    val density: Density
    val size: Size
    val layoutDirection: LayoutDirection
}
