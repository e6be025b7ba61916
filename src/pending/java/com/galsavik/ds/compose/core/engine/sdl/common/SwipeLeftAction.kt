package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.ExtendedMap

internal class SwipeLeftAction(
    private val values: ExtendedMap<String, Any?>
) : () -> Unit {
    override fun invoke(): Unit = dispatch()

    private fun dispatch() {
        // Looked up on every invocation, so a null entry simply does nothing.
        val onSwipeLeft = values["onSwipeLeft"] as (() -> Unit)?
        onSwipeLeft?.invoke()
    }
}
