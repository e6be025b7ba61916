package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.ExtendedMap

internal class SelectAction(
    private val values: ExtendedMap<String, Any?>
) : () -> Unit {
    override fun invoke(): Unit = dispatch()

    private fun dispatch() {
        // Takes no argument; a null onSelect entry leaves the call a no-op.
        val onSelect = values["onSelect"] as (() -> Unit)?
        onSelect?.invoke()
    }
}
