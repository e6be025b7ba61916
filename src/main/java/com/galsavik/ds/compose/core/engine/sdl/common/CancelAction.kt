/*
 * Runs the no-argument function under "onCancel", the same key ButtonCancelAction reads. A missing
 * or null entry does nothing.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

internal class CancelAction(
    private val map: Map<String, Any?>,
) : () -> Unit {
    override fun invoke() {
        (map["onCancel"] as (() -> Unit)?)?.invoke()
    }
}
