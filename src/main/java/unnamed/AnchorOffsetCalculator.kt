package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Density

/**
 * Computes the offset to use between two anchor values.
 */
@ExperimentalMaterialApi
@Stable
fun interface AnchorOffsetCalculator {
    /**
     * Runs with Density as its receiver, so it can convert dp to pixels.
     */
    fun Density.computeOffset(fromValue: Float, toValue: Float): Float
}
