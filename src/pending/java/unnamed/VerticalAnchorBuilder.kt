/*
 * Records vertical anchor links as deferred tasks in a shared list, which run later against a
 * constraint layout State. Subclasses supply the constrained reference through createConstraint.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.State
import androidx.constraintlayout.compose.VerticalAnchorable

internal abstract class VerticalAnchorBuilder(
    private val tasks: MutableList<(State) -> Unit>,
    private val index: Int,
) : VerticalAnchorable {

    abstract fun createConstraint(state: State): ii1

    final override fun linkTo(anchor: ConstraintLayoutBaseScope.VerticalAnchor, margin: Dp, goneMargin: Dp) {
        // Nothing is applied now. Layout direction is read when the task runs, so both anchors are
        // mapped to table positions only at that point.
        tasks.add { state ->
            val layoutDirection = state.layoutDirection
            with(AnchorFunctionTable) {
                // Map both anchor indices to the table position for the current layout direction
                val fromIndex = toFunctionIndex(index, layoutDirection)
                val toIndex = toFunctionIndex(anchor.index, layoutDirection)
                val reference = createConstraint(state)
                // The entry's result then gets margin through J and goneMargin through L, in that
                // order.
                verticalFunctions[fromIndex][toIndex](
                    reference,
                    anchor.id,
                    state.layoutDirection
                )
                    .J(margin)
                    .L(goneMargin)
            }
        }
    }
}
