package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.ExtendedMap

internal class EmptyAction(
    private val values: ExtendedMap<String, Any?>
) : () -> Unit {
    override fun invoke(): Unit = dispatch()

    private fun dispatch() {
        // A null onEmpty entry leaves this call without effect.
        val onEmpty = values["onEmpty"] as (() -> Unit)?
        onEmpty?.invoke()
    }
}
