package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.ExtendedMap

/**
 * Calls onClick from the map. The call is skipped when the key is absent.
 */
internal class OnClickAction(private val map: ExtendedMap<String, Any>) : Function0<Unit> {
    override fun invoke() {
        (map["onClick"] as (() -> Unit)?)?.invoke()
    }
}
