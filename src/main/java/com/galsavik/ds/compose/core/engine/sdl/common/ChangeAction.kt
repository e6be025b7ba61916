/*
 * Forwards changed text to the onChange entry, which may be a StringCallback wrapper whose inner
 * callback gets the text, or a bare string function; null does nothing.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import unnamed.StringCallback

internal class ChangeAction(
    private val values: ImmutableMap<String, Any?>
) : (String) -> Unit {
    override fun invoke(value: String) {
        when {
            values["onChange"] is StringCallback -> (values["onChange"] as StringCallback).callback.invoke(value)
            else -> (values["onChange"] as ((String) -> Unit)?)?.invoke(value)
        }
    }
}
