package com.galsavik.ds.compose.core.engine.sdl.common

/**
 * Runs the map's "onSwipeLeft" entry; when that key is absent, nothing happens.
 */
internal class SwipeLeftAction(
    private val map: Map<String, Any>,
) : () -> Unit {
    override fun invoke() {
        (map["onSwipeLeft"] as (() -> Unit)?)?.invoke()
    }
}
