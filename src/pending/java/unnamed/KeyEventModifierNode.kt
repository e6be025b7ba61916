/*
 * A Modifier node that forwards key events and pre-key events to optional handler lambdas. It
 * reports an event as unconsumed (false) when the matching handler is null.
 */
package unnamed

import androidx.compose.ui.Modifier

class KeyEventModifierNode(
    var onEvent: ((KeyEventWrapper) -> Boolean)?,
    var onPreEvent: ((KeyEventWrapper) -> Boolean)?,
) : Modifier.Node(), KeyInputHandler {

    override fun onKeyEvent(event: KeyEventWrapper): Boolean {
        return onEvent?.invoke(event) ?: false
    }

    override fun onPreKeyEvent(event: KeyEventWrapper): Boolean {
        return onPreEvent?.invoke(event) ?: false
    }
}
