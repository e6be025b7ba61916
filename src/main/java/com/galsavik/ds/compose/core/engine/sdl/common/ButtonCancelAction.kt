/*
 * Runs the no-argument function stored under "onCancel". If that entry is missing or null,
 * invoking does nothing.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

internal class ButtonCancelAction(
    private val map: Map<String, Any?>,
) : () -> Unit {
    override fun invoke() {
        (map["onCancel"] as (() -> Unit)?)?.invoke()
    }
}
