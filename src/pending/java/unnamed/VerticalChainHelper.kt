/*
 * Passes tasks and index to HorizontalAnchorTasks; its reference is a vertical-chain helper that
 * the layout State provides for id.
 */
package unnamed

import androidx.constraintlayout.compose.State

internal class VerticalChainHelper(
    tasks: List<(State) -> Unit>,
    val id: Any,
    index: Int,
) :
    HorizontalAnchorTasks(tasks, index) {
    override fun createReference(state: State): ii1 =
        state.helper(id, androidx.constraintlayout.core.state.State.Helper.VERTICAL_CHAIN)
}
