/*
 * Reports a tab click by passing the tab's fixed index to the onClick function, so index 0 yields
 * onClick(0); a null entry does nothing.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class TabClickAction(
    private val values: ImmutableMap<String, Any?>,
    private val index: Int
) : () -> Unit {
    override fun invoke(): Unit = dispatch()

    private fun dispatch() {
        val onClick = values["onClick"] as ((Int) -> Unit)?
        onClick?.invoke(index)
    }
}
