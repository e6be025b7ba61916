/*
 * Holds a density and font scale as a value-equal Density implementation.
 */
package unnamed

import androidx.compose.ui.unit.Density

data class DensityImpl(public override val density: Float, public override val fontScale: Float) : Density {
}
