package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.ExtendedMap

/**
 * Forwards the selected string to onSelect. Does nothing when the entry is missing.
 */
internal class OnSelectAction(private val map: ExtendedMap<String, Any>) : ((String) -> Unit) {
    override fun invoke(it: String) {
        (map["onSelect"] as ((String) -> Unit)?)?.invoke(it)
    }
}
