package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Density

/**
 * Threshold at a fraction of the distance between two values.
 *
 * @param fraction The fraction of the distance between the two values.
 */
@ExperimentalMaterialApi
@Immutable
data class FractionalThreshold2(
    val fraction: Float
) : DragThreshold {
    /**
     * E.g. from 0 to 200 with fraction 0.25 the threshold is 50.
     */
    override fun Density.computeThreshold(fromValue: Float, toValue: Float): Float {
        return lerpFloat(fromValue, toValue, fraction)
    }

    /**
     * The text keeps the name without the trailing 2.
     */
    override fun toString(): String = "FractionalThreshold(fraction=$fraction)"
}
