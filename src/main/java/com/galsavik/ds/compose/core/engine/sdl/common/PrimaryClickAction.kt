/*
 * Acts as a no-argument click handler that calls the onClick function from the values map if
 * present, otherwise doing nothing.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class PrimaryClickAction(
    private val values: ImmutableMap<String, Any?>
) : () -> Unit {
    override fun invoke(): Unit = dispatch()

    private fun dispatch() {
        val onClick = values["onClick"] as (() -> Unit)?
        onClick?.invoke()
    }
}
