package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import unnamed.FocusState2

internal class OnSearchFocusAction(private val map: ImmutableMap<String, Any>) :
    ((FocusState2) -> Unit) {
    /**
     * Forwards focus changes to onFocus. Does nothing when that entry is missing.
     */
    override fun invoke(it: FocusState2) {
        (map["onFocus"] as ((FocusState2) -> Unit)?)?.invoke(it)
    }
}
