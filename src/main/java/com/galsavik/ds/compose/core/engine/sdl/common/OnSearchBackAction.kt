/*
 * Runs the map's onBack entry when invoked, skipping it when absent or null.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class OnSearchBackAction(private val map: ImmutableMap<String, Any?>) : Function0<Unit> {
    override fun invoke() {
        (map["onBack"] as (() -> Unit)?)?.invoke()
    }
}
