/*
 * Modifier node that holds a pin on the current LocalPinnableContainer while active. setActive
 * pins or releases a handle, onObservedReadsChanged swaps the pin to the new container when the
 * local changes, and onReset drops the handle.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.layout.PinnableContainer
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.observeReads

internal class PinnedReadsNode : Modifier.Node(), CompositionLocalConsumerModifierNode, ObserverModifierNode {
    private var pinnedHandle: PinnableContainer.PinnedHandle? = null
    private var active: Boolean = false

    // Reads the current pinnable container while observing it, so later changes trigger onObservedReadsChanged.
    private fun observeSnapshot(): PinnableContainer? {
        var container: PinnableContainer? = null
        this.observeReads {
            container = this.currentValueOf(LocalPinnableContainer)
        }
        return container
    }

    internal fun setActive(current: Boolean) {

        if (current) {
            val snapshot = observeSnapshot()
            // A missing container leaves pinnedHandle null, and nothing is pinned until the local
            // later provides one and triggers the change callback.
            pinnedHandle = snapshot?.pin()
        } else {
            pinnedHandle?.release()
            pinnedHandle = null
        }

        this.active = current
    }

    override fun onObservedReadsChanged() {
        // Reading again renews the observation before the active check, so later changes keep
        // triggering this callback even while inactive.
        val snapshot = observeSnapshot()
        if (active) {
            pinnedHandle?.release()
            pinnedHandle = snapshot?.pin()
        }
    }

    override fun onReset() {
        pinnedHandle?.release()
        pinnedHandle = null
    }
}
