/*
 * Reads a CompositionLocal value for a node from its layout node's local map and fails with an
 * error if the node is not attached. The file also declares an interface for reading current
 * values from factory holders.
 */
package unnamed

import androidx.compose.ui.node.requireLayoutNode

internal inline fun <T> NodeHolder.readCompositionLocal(local: CompositionLocal<T>): T {
    if (!node.isAttached) {
        error(
            "Cannot read CompositionLocal because the Modifier node is not currently attached."
                .toString()
        )
    }
    return requireLayoutNode().compositionLocalMap[local]
}

public interface CompositionLocalReader {
    public val <T: Any> FactoryHolder<T>.current: T
}
