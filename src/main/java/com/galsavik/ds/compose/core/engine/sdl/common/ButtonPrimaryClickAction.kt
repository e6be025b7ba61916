/*
 * Runs the no-argument function stored under "onPrimaryClick". If that entry is missing or null,
 * invoking has no effect.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

internal class ButtonPrimaryClickAction(
    private val map: Map<String, Any?>,
) : () -> Unit {
    override fun invoke() {
        (map["onPrimaryClick"] as (() -> Unit)?)?.invoke()
    }
}
