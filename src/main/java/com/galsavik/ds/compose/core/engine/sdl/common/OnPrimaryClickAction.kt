/*
 * Passes the given String to the map's onPrimaryClick entry, skipping it when absent or null.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class OnPrimaryClickAction(private val map: ImmutableMap<String, Any?>) : (String) -> Unit {
    override fun invoke(it: String) {
        (map["onPrimaryClick"] as ((String) -> Unit)?)?.invoke(it)
    }
}
