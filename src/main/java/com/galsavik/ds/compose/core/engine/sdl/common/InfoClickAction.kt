/*
 * Runs the no-argument function stored under "onInfoClick". If that entry is missing or null,
 * invoking has no effect.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

internal class InfoClickAction(
    private val map: Map<String, Any?>,
) : () -> Unit {
    override fun invoke() {
        (map["onInfoClick"] as (() -> Unit)?)?.invoke()
    }
}
