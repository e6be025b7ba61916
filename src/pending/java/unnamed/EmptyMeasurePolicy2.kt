/*
 * Ignores its measurables and places nothing, reporting only a size derived from the constraints.
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy

object EmptyMeasurePolicy2 : MeasurePolicy {
    override fun measure_3p2s80s(
        measureScope: androidx.compose.ui.layout.h,
        measurables: List<MeasureScope2>,
        constraints: Long
    ): MeasureResult2 {
        // Each axis takes its bounded maximum, or zero when unbounded: a bounded width of 300 with
        // an unbounded height gives 300 by 0.
        return measureScope.layout(
            width = if (Constraints.hasBoundedWidth(constraints)) Constraints.maxWidth(constraints) else 0,
            height = if (Constraints.hasBoundedHeight(constraints)) Constraints.maxHeight(constraints) else 0,
            placementBlock = {}
        )
    }
}
