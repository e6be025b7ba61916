/*
 * Passes the selected String to the map's onSelect entry, skipping it when absent or null.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class OnSelectAction(private val map: ImmutableMap<String, Any?>) : ((String) -> Unit) {
    override fun invoke(it: String) {
        (map["onSelect"] as ((String) -> Unit)?)?.invoke(it)
    }
}
