package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.compose.runtime.MutableState
import unnamed.ExtendedMap

internal class OnSearchSuffixClickAction(private val map: ExtendedMap<String, Any>, private val text: MutableState<String>) : Function0<Unit> {
    override fun invoke() {
        // Clears the field before the callback, even when there is no onSuffixClick entry.
        text.value = ""
        (map["onSuffixClick"] as (() -> Unit)?)?.invoke()
    }
}
