/*
 * A no-argument click handler that calls the onClick entry with the index fixed at construction,
 * so item 3 reports onClick(3); a null entry does nothing.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class IndexedClickAction(
    private val values: ImmutableMap<String, Any?>,
    private val index: Int
) : () -> Unit {
    override fun invoke(): Unit = dispatch()

    private fun dispatch() {
        val onClick = values["onClick"] as ((Int) -> Unit)?
        onClick?.invoke(index)
    }
}
