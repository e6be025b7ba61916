/*
 * Runs the no-argument function stored under "onSecondaryClick". If that entry is missing or null,
 * invoking has no effect.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

internal class SecondaryClickAction(
    private val map: Map<String, Any?>,
) : () -> Unit {
    override fun invoke() {
        (map["onSecondaryClick"] as (() -> Unit)?)?.invoke()
    }
}
