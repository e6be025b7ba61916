/*
 * Calls the onClose function from the values map on invocation, the same key CloseAction and
 * ItemCloseAction read; absent or null means no call.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class GroupCloseAction(
    private val values: ImmutableMap<String, Any?>
) : () -> Unit {
    override fun invoke(): Unit = dispatch()

    private fun dispatch() {
        val onClose = values["onClose"] as (() -> Unit)?
        onClose?.invoke()
    }
}
