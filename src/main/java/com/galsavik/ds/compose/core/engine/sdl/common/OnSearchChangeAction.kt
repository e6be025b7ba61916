/*
 * Stores the new search text in the shared state, then passes it to the map's onChange entry if
 * present.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.runtime.MutableState
internal class OnSearchChangeAction(private val map: ImmutableMap<String, Any?>,private val text: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        text.value = it
        (map["onChange"] as ((String) -> Unit)?)?.invoke(it)
    }
}
