/*
 * Acts as a no-argument click handler that calls the onContainerClick function stored in the
 * values map, skipping the call when that entry is absent or null.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class ContainerClickAction(
    private val values: ImmutableMap<String, Any?>
) : () -> Unit {
    override fun invoke(): Unit = dispatch()

    private fun dispatch() {
        val onContainerClick = values["onContainerClick"] as (() -> Unit)?
        onContainerClick?.invoke()
    }
}
