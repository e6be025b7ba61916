/*
 * Acts as a no-argument click handler that looks up onClick in the values map and calls it if
 * present, otherwise doing nothing.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class ButtonClickAction(
    private val values: ImmutableMap<String, Any?>
) : () -> Unit {
    override fun invoke(): Unit = dispatch()

    private fun dispatch() {
        val onClick = values["onClick"] as (() -> Unit)?
        onClick?.invoke()
    }
}
