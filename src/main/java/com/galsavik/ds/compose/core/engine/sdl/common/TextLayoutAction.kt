/*
 * Forwards each TextLayoutResult, via invokeOnTextLayout, to the function stored under
 * "onTextLayout". If that entry is missing or null, the call does nothing.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.compose.ui.text.TextLayoutResult

internal class TextLayoutAction(
    private val map: Map<String, Any?>,
) : (TextLayoutResult) -> Unit {
    override fun invoke(it: TextLayoutResult) {
        invokeOnTextLayout(it)
    }

    private fun invokeOnTextLayout(it: TextLayoutResult) {
        (map["onTextLayout"] as ((TextLayoutResult) -> Unit)?)?.invoke(it)
    }
}
