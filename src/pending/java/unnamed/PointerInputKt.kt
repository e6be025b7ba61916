/*
 * Adds suspending pointer-input handlers to a modifier chain by appending a
 * SuspendPointerInputElement keyed by one key, two keys or any number of keys. A separate function
 * builds the modifier node straight from a handler.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl

private val EmptyPointerEvent = PointerEvent(emptyList())

/**
 * Builds the node from the handler alone, with no element and no keys.
 */
fun createSuspendingPointerInputNode(
    pointerInputHandler: suspend PointerInputScope.() -> Unit
): k0a =
    SuspendingPointerInputModifierNodeImpl(pointerInputHandler)

/**
 * The key goes to the element together with block; the element decides whether a changed key
 * restarts the handler.
 */
fun Modifier.pointerInput(
    key1: Any?,
    block: suspend PointerInputScope.() -> Unit
): Modifier = this then SuspendPointerInputElement(
    key1 = key1,
    block = block
)

fun Modifier.pointerInput(
    key1: Any?,
    key2: Any?,
    block: suspend PointerInputScope.() -> Unit
): Modifier = this then SuspendPointerInputElement(
    key1 = key1,
    key2 = key2,
    block = block
)

/**
 * The vararg array is handed to the element as its keys.
 */
fun Modifier.pointerInput(
    vararg keys: Any?,
    block: suspend PointerInputScope.() -> Unit
): Modifier = this then SuspendPointerInputElement(
    keys = keys,
    block = block
)
