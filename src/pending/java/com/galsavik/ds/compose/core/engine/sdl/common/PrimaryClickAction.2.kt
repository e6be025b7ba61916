package com.galsavik.ds.compose.core.engine.sdl.common

/**
 * Runs the map's "onPrimaryClick" entry; an absent key makes this a no-op.
 */
internal class PrimaryClickAction(
    private val map: Map<String, Any>,
) : () -> Unit {
    override fun invoke() {
        (map["onPrimaryClick"] as (() -> Unit)?)?.invoke()
    }
}
