/*
 * Takes the clicked string value and hands it unchanged to the onClick function in the values map;
 * when the entry is missing or null nothing runs.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class ItemClickAction(
    private val values: ImmutableMap<String, Any?>
) : (String) -> Unit {
    override fun invoke(value: String): Unit = dispatch(value)

    private fun dispatch(value: String) {
        val onClick = values["onClick"] as ((String) -> Unit)?
        onClick?.invoke(value)
    }
}
