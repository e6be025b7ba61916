package unnamed

import androidx.compose.runtime.Stable
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * A reference to a constraint-set element and its two anchors.
 */
@Stable
class ConstraintRef(val referenceId: Any) {
    /**
     * Index 0 gives the start anchor and 1 the end, both on referenceId.
     */
    val start: ConstraintLayoutBaseScope.b = ConstraintLayoutBaseScope.b(referenceId, 0)
    val end: ConstraintLayoutBaseScope.b = ConstraintLayoutBaseScope.b(referenceId, 1)
}
