/*
 * Forwards the clicked string to an onClick function that takes one string, calling nothing when
 * the values map has no such entry or holds null.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class ValueClickAction(
    private val values: ImmutableMap<String, Any?>
) : (String) -> Unit {
    override fun invoke(value: String): Unit = dispatch(value)

    private fun dispatch(value: String) {
        val onClick = values["onClick"] as ((String) -> Unit)?
        onClick?.invoke(value)
    }
}
