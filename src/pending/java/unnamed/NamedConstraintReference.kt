/*
 * Vertical anchor builder whose constraint comes from State.constraints for the given id.
 */
package unnamed

import androidx.constraintlayout.compose.State

class NamedConstraintReference(
    val id: Any,
    index: Int,
    tasks: MutableList<(State) -> Unit>,
) : VerticalAnchorBuilder(tasks, index) {

    override fun createConstraint(state: State) = state.constraints(id)
}
