/*
 * Runs the no-argument function under "onSecondaryClick", the same key ButtonSecondaryClickAction
 * reads. A missing or null entry does nothing.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

internal class DrawSecondaryClickAction(
    private val map: Map<String, Any?>,
) : () -> Unit {
    override fun invoke() {
        (map["onSecondaryClick"] as (() -> Unit)?)?.invoke()
    }
}
