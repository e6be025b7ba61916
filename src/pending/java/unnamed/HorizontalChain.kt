/*
 * Supplies a horizontal chain as the constraint reference that VerticalAnchorBuilder anchors to.
 */
package unnamed

import androidx.constraintlayout.compose.State
import androidx.constraintlayout.core.state.ConstraintReference
import androidx.constraintlayout.core.state.State.Helper

class HorizontalChain(
  tasks: List<(State) -> Unit>,
  val chainId: Any,
  index: Int
) : VerticalAnchorBuilder(tasks, index) {
  override fun createConstraint(state: State): ConstraintReference {
    // The chain is requested from the state by chainId, so that id names it there.
    return state.helper(chainId, Helper.HORIZONTAL_CHAIN)
  }
}
