package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/**
 * Reports the smallest size the constraints allow and places nothing, never measuring the children
 * passed in. For example, min 0x0 yields a 0x0 layout.
 */
internal object EmptyMeasurePolicy : MeasurePolicy {
    /**
     * Kept as a field so every measure call reuses one empty placement lambda.
     */
    private val placementBlock: Placeable.PlacementScope.() -> Unit = {}

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult = layout(constraints.minWidth, constraints.minHeight, placementBlock)
}
