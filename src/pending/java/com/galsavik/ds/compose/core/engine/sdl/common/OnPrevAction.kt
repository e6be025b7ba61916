package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.ExtendedMap

/**
 * Invokes onPrev from the map. A missing entry leaves the click without effect.
 */
internal class OnPrevAction(private val map: ExtendedMap<String, Any>) : Function0<Unit> {
    override fun invoke() {
        (map["onPrev"] as (() -> Unit)?)?.invoke()
    }
}
