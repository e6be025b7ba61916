/*
 * Gathers constraints for one layout id. The parent reference and four horizontal anchors are
 * created alongside a shared constraints list, and the anchors are built on that list with offsets
 * -2, -1, 0 and 1.
 */
package unnamed

import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.runtime.Stable
import androidx.constraintlayout.compose.State
import androidx.constraintlayout.compose.VerticalAnchorable

@LayoutScopeMarker
@Stable
class ConstraintScope(
    val id: Any,
) {
    /**
     * Each entry takes a State, and entries keep their insertion order.
     */
    val constraints = mutableListOf<(State) -> Unit>()
    val parent = ConstrainedRef(ConstraintState.PARENT)
    val startAnchor: VerticalAnchorable = HorizontalChain(constraints, id, -2)
    val centerAnchor: VerticalAnchorable = HorizontalChain(constraints, id, 0)
    val leftAnchor: VerticalAnchorable = HorizontalChain(constraints, id, -1)
    val rightAnchor: VerticalAnchorable = HorizontalChain(constraints, id, 1)
}
