/*
 * Runs the map's onPrev entry when invoked, skipping it when absent or null.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class OnPrevAction(private val map: ImmutableMap<String, Any?>) : Function0<Unit> {
    override fun invoke() {
        (map["onPrev"] as (() -> Unit)?)?.invoke()
    }
}
