/*
 * Extends IntrinsicMeasurable with a measure call turning Constraints into a Placeable.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.unit.Constraints

interface MeasureScope2 : IntrinsicMeasurable {
    fun measure(constraints: Constraints): Placeable
}
