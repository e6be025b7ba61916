/*
 * Runs the onClose function from the values map when invoked with no arguments; a missing or null
 * entry does nothing.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class CloseAction(
    private val values: ImmutableMap<String, Any?>
) : () -> Unit {
    override fun invoke(): Unit = dispatch()

    private fun dispatch() {
        val onClose = values["onClose"] as (() -> Unit)?
        onClose?.invoke()
    }
}
