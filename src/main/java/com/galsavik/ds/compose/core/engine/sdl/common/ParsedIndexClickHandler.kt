/*
 * Fires the props map's Int onClick with a page number taken from the item's text.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.PaginationItem

internal class ParsedIndexClickHandler(
    private val props: Map<String, Any?>,
    private val item: PaginationItem,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // Text "7" sends 7, while text that does not parse falls back to index + 1, so index 0
        // sends 1.
        val callback = props["onClick"] as ((Int) -> Unit)?
        callback?.invoke(item.text.toIntOrNull() ?: (index + 1))
    }
}
