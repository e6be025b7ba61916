/*
 * A modifier node that is itself a position callback. It provides itself under the modifier local
 * e.a(). When notified, it runs its own onPositioned and then the callback an ancestor provided
 * under the same local. Notifications that arrive while it is detached are ignored, so nothing
 * runs unless the node is attached.
 */
package unnamed

import androidx.compose.foundation.e
import androidx.compose.ui.Modifier
import androidx.compose.ui.modifier.ModifierLocalModifierNode
import androidx.compose.ui.modifier.ModifierLocalMap
import androidx.compose.ui.modifier.modifierLocalMapOf
import androidx.compose.ui.layout.LayoutCoordinates

internal class OnPositionedNode(
    var onPositioned: (LayoutCoordinates?) -> Unit
) : Modifier.Node(), ModifierLocalModifierNode, (LayoutCoordinates?) -> Unit {

    /**
     * Built once at construction. Descendants that read e.a() receive this node as their callback.
     */
    override val providedValues: ModifierLocalMap = run {
        modifierLocalMapOf(
            e.a() to this
        )
    }

    fun currentOnPositioned(): ((LayoutCoordinates?) -> Unit)? {
        // Modifier locals may only be read while attached. When detached, this returns null
        // instead.
        return if (isAttached) getCurrent(e.a()) else null
    }

    fun notifyPositioned(layoutCoordinates: LayoutCoordinates?) {
        if (!isAttached) return
        onPositioned(layoutCoordinates)
        // The node's own callback runs first. The ancestor's callback runs second, so each
        // notification is passed up the tree.
        currentOnPositioned()?.invoke(layoutCoordinates)
    }

    override fun invoke(layoutCoordinates: LayoutCoordinates?) {
        notifyPositioned(layoutCoordinates)
    }
}
