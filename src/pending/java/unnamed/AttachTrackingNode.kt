/*
 * Records whether a Compose modifier node is attached, flipping isAttached in onAttach and
 * onDetach; the file-level suppression lets init write the internal aggregateChildKindSet.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.Modifier

internal class AttachTrackingNode : Modifier.Node() {

    init {
        // No child node kinds are aggregated below this node
        aggregateChildKindSet = 0
    }

    var isAttached: Boolean = false
        private set

    override fun onAttach() {
        isAttached = true
    }

    override fun onDetach() {
        isAttached = false
    }

    override fun toString(): String {
        return "<tail>"
    }
}
