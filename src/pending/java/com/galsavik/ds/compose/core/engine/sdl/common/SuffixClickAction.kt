package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.ExtendedMap

internal class SuffixClickAction(
    private val values: ExtendedMap<String, Any?>
) : () -> Unit {
    override fun invoke(): Unit = dispatch()

    private fun dispatch() {
        // A null entry is skipped, so an unset suffix handler is a no-op.
        val onSuffixClick = values["onSuffixClick"] as (() -> Unit)?
        onSuffixClick?.invoke()
    }
}
