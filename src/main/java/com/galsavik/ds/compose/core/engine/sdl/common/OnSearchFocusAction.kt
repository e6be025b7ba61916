/*
 * Forwards the given FocusState to the map's onFocus entry; an absent or null entry is skipped.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.ui.focus.FocusState

internal class OnSearchFocusAction(private val map: ImmutableMap<String, Any?>) :
    ((FocusState) -> Unit) {
    override fun invoke(it: FocusState) {
        (map["onFocus"] as ((FocusState) -> Unit)?)?.invoke(it)
    }
}
