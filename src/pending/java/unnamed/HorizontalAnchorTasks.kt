/*
 * Records horizontal anchor constraints as deferred tasks applied later to a ConstraintLayout
 * State. Each call to a queues a lambda that creates this anchor's reference and invokes the
 * function picked from the table by index and by the target anchor, then sets the margins.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.State

abstract class HorizontalAnchorTasks(
    @JvmField val tasks: kotlin.collections.MutableList<(state: State) -> Unit>,
    private val index: Int
) :
    HorizontalAnchorable {
    abstract fun createReference(state: State): ConstraintReference

    override fun a(
        anchor: ConstraintLayoutBaseScope.b,
        margin: Dp,
        goneMargin: Dp
    ) {
        // Nothing is constrained at this point; the lambda runs only when the tasks list is
        // executed against a State.
        tasks.add {
            createReference(it).run {
                AnchorFunctions.horizontalAnchorFunctions()[index][anchor.b()].invoke(this, anchor.a())
                    .margin(margin)
                    .marginGone(goneMargin)
            }
        }

    }
}
