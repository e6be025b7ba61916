/*
 * Runs the no-argument function stored under "onClick". If that entry is missing or null, invoking
 * has no effect.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

internal class ClickAction(
    private val map: Map<String, Any?>,
) : () -> Unit {
    override fun invoke() {
        (map["onClick"] as (() -> Unit)?)?.invoke()
    }
}
