/*
 * Clears the shared search text, then runs the map's onSuffixClick entry; clearing happens even
 * without that entry.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.runtime.MutableState
internal class OnSearchSuffixClickAction(private val map: ImmutableMap<String, Any?>, private val text: MutableState<String>) : Function0<Unit> {
    override fun invoke() {
        text.value = ""
        (map["onSuffixClick"] as (() -> Unit)?)?.invoke()
    }
}
