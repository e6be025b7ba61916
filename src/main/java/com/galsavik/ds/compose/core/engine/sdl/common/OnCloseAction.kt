/*
 * Runs the map's onClose entry when invoked; an absent or null entry is skipped.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class OnCloseAction(private val map: ImmutableMap<String, Any?>) : Function0<Unit> {
    override fun invoke() {
        (map["onClose"] as (() -> Unit)?)?.invoke()
    }
}
