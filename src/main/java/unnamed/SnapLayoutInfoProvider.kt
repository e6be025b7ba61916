package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.unit.Density

/**
 * Provides the offsets used for snapping.
 */
@ExperimentalFoundationApi
interface SnapLayoutInfoProvider {

    /**
     * The approach offset for a fling starting with [initialVelocity].
     */
    fun Density.calculateApproachOffset(initialVelocity: Float): Float

    /**
     * The size of one snapping step.
     */
    fun Density.calculateSnapStepSize(): Float

    /**
     * The snapping offset for a fling with [currentVelocity].
     */
    fun Density.calculateSnappingOffset(currentVelocity: Float): Float
}
