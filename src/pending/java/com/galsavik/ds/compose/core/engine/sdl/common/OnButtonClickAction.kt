package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.ExtendedMap

/**
 * Reads onClick, as OnClickAction does. The click is ignored when the entry is absent.
 */
internal class OnButtonClickAction(private val map: ExtendedMap<String, Any>) : Function0<Unit> {
    override fun invoke() {
        (map["onClick"] as (() -> Unit)?)?.invoke()
    }
}
