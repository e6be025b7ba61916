/*
 * Passes the String, which may be null, to the map's onYearClick entry if present.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class OnYearClickAction(private val map: ImmutableMap<String, Any?>) : (String?) -> Unit {
    override fun invoke(it: String?) {
        (map["onYearClick"] as ((String?) -> Unit)?)?.invoke(it)
    }
}
