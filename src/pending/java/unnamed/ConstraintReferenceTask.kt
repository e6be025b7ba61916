package unnamed

import androidx.constraintlayout.compose.State
import androidx.constraintlayout.core.state.ConstraintReference

/**
 * Anchor tasks that resolve to the constraints of a single id.
 *
 * @param constraintId id whose constraint reference the tasks are applied to
 */
internal class ConstraintReferenceTask(
    private val constraintId: Any,
    executionIndex: Int,
    tasks: MutableList<(State) -> Unit>,
) : HorizontalAnchorTasks(list = tasks, executionIndex = executionIndex) {

    /**
     * The reference is resolved through the given state on every call, so tasks act on whatever
     * that state holds for constraintId.
     */
    override fun createReference(state: State): ConstraintReference {
        return state.constraints(constraintId)
    }
}
