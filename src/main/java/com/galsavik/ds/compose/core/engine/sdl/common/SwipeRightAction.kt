/*
 * Runs the no-argument function stored under "onSwipeRight". If that entry is missing or null,
 * invoking has no effect.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

internal class SwipeRightAction(
    private val map: Map<String, Any?>,
) : () -> Unit {
    override fun invoke() {
        (map["onSwipeRight"] as (() -> Unit)?)?.invoke()
    }
}
