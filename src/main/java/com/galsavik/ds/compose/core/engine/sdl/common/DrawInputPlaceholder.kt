/*
 * Decorates a text field by emitting the map's placeholder text, in the given style, before the
 * inner field while the field's text is empty.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

internal class DrawInputPlaceholder(
    private val text: String,
    private val map: Map<String, Any?>,
    private val style: TextStyle
) {

    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // A null placeholder becomes an empty string through orEmpty, so it is skipped instead of
        // being shown as the word null.
        if (text.isEmpty() && map["placeholder"]?.toString().orEmpty().isNotEmpty())
            Text(text = map["placeholder"].toString(), style = style)
        innerTextField()
    }
}
