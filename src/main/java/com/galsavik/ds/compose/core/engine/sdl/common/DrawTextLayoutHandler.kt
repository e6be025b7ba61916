/*
 * Hands each text layout result to the map's onTextLayout callback when present and otherwise
 * ignores it.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.compose.ui.text.TextLayoutResult

internal class DrawTextLayoutHandler(
    private val map: Map<String, Any?>
) : (TextLayoutResult) -> Unit {

    override fun invoke(layout: TextLayoutResult) {
        (map["onTextLayout"] as ((TextLayoutResult) -> Unit)?)?.invoke(layout)
    }
}
