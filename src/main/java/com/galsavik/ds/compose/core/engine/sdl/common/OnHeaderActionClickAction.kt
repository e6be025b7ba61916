/*
 * Runs the map's onHeaderActionClick entry when invoked, skipping it when absent or null.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class OnHeaderActionClickAction(private val map: ImmutableMap<String, Any?>) : Function0<Unit> {
    override fun invoke() {
        (map["onHeaderActionClick"] as (() -> Unit)?)?.invoke()
    }
}
