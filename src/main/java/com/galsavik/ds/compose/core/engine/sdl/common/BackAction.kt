/*
 * Runs the no-argument function stored under "onBack" in the map. If that entry is missing or
 * null, invoking does nothing.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

internal class BackAction(
    private val map: Map<String, Any?>,
) : () -> Unit {
    override fun invoke() {
        (map["onBack"] as (() -> Unit)?)?.invoke()
    }
}
