/*
 * When invoked, calls the onSwipeLeft function taken from the values map, and does nothing if that
 * key is missing or null.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class SwipeLeftAction(
    private val values: ImmutableMap<String, Any?>
) : () -> Unit {
    override fun invoke(): Unit = dispatch()

    private fun dispatch() {
        val onSwipeLeft = values["onSwipeLeft"] as (() -> Unit)?
        onSwipeLeft?.invoke()
    }
}
