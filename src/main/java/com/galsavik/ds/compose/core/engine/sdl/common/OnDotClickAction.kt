/*
 * Calls the map's onDotClick with the index fixed at construction, skipping absent or null
 * entries.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class OnDotClickAction(private val map: ImmutableMap<String, Any?>, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        (map["onDotClick"] as ((Int) -> Unit)?)?.invoke(index)
    }
}
