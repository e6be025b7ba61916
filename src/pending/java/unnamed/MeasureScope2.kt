package unnamed

import androidx.compose.ui.layout.Placeable

/**
 * Extends IntrinsicMeasurable with measure, which yields a Placeable for given constraints.
 */
interface MeasureScope2 : IntrinsicMeasurable {
    fun measure(constraints: Constraints): Placeable
}
