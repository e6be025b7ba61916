/*
 * Declares one Density-scoped function that computes a Float threshold from a start value and an
 * end value.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Density

@ExperimentalMaterial3Api
@Stable
internal interface DismissThresholds {
    fun Density.calculateThreshold(
        fromValue: Float,
        toValue: Float
    ): Float
}
