package com.galsavik.ds.compose.core.engine.sdl.common

/**
 * Runs the map's "onClose" entry; when that key is absent, nothing happens.
 */
internal class CloseAction(
    private val map: Map<String, Any>,
) : () -> Unit {
    override fun invoke() {
        (map["onClose"] as (() -> Unit)?)?.invoke()
    }
}
