package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.ExtendedMap

/**
 * Reads the same onClick key as OnClickAction. Does nothing when that entry is missing.
 */
internal class OnItemClickAction(private val map: ExtendedMap<String, Any>) : Function0<Unit> {
    override fun invoke() {
        (map["onClick"] as (() -> Unit)?)?.invoke()
    }
}
