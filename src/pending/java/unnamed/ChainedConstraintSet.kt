/*
 * Applying a chained constraint set builds the measurable mapping, then applies its parent chain
 * recursively, so ancestors are applied before this set's own state.
 */
package unnamed

import androidx.constraintlayout.compose.State
import androidx.constraintlayout.compose.buildMapping

interface ChainedConstraintSet : ConstraintSetModifier {
    val parent: ConstraintSetModifier?

    fun applyState(state: State)

    override fun applyTo(state: State, measurables: List<Measurable>) {
        buildMapping(state, measurables)
        parent?.let {
            // A parent that is not a ChainedConstraintSet is skipped entirely and contributes
            // nothing.
            if (it is ChainedConstraintSet) it.applyTo(state, measurables)
        }
        applyState(state)
    }
}
