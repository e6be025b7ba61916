/*
 * Runs the map's onClick entry on each call, skipping it when absent or null.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class OnButtonClickAction(private val map: ImmutableMap<String, Any?>) : Function0<Unit> {
    override fun invoke() {
        (map["onClick"] as (() -> Unit)?)?.invoke()
    }
}
