/*
 * Builds a ConstraintDimension from a base lambda plus optional start and end bounds, and applies
 * the bounds when resolve is called with a State.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.State

class ConstraintDimensionBuilder(
    private val baseDimension: (State) -> ConstraintDimension
) : DimensionSpec.SuggestedDimension, DimensionSpec.PercentDimension, DimensionSpec.WrapDimension, DimensionSpec {
    /**
     * All bounds start null, and a side with neither a reference nor a Dp leaves the base
     * untouched on that side.
     */
    var startDp: Dp? = null
    var startRef: Any? = null
    var endDp: Dp? = null
    var endRef: Any? = null

    // A reference bound takes precedence over a Dp bound on the same side.
    fun resolve(state: State): ConstraintDimension {
        val base = baseDimension(state)
        if (startRef != null) {
            base.setStartReference(startRef)
        } else {
            // A Dp such as 8.dp is converted through the state before it is set.
            startDp?.let { base.setStartValue(state.convertDimension(it)) }
        }
        if (endRef != null) {
            base.setEndReference(endRef)
        } else {
            endDp?.let { base.setEndValue(state.convertDimension(it)) }
        }
        return base
    }
}
