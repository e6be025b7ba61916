/*
 * Relays each search text value to the onSearchChange function stored in the values map; if the
 * key is missing or null the text is dropped.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class SearchChangeAction(
    private val values: ImmutableMap<String, Any?>
) : (String) -> Unit {
    override fun invoke(value: String): Unit = dispatch(value)

    private fun dispatch(value: String) {
        val onSearchChange = values["onSearchChange"] as ((String) -> Unit)?
        onSearchChange?.invoke(value)
    }
}
