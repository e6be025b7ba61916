/*
 * Text-change listener that passes each new string to the "onChange" prop, through a
 * StringCallback's callback when the entry is one, otherwise as a plain function; a missing entry
 * is ignored.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import unnamed.StringCallback

internal class InputChangeHandler(
    private val props: ImmutableMap<String, Any?>
) : ((String) -> Unit) {
    override fun invoke(value: String) {
        if (props["onChange"] is StringCallback) {
            (props["onChange"] as StringCallback).callback.invoke(value)
        } else {
            val changeAction =
                props["onChange"] as ((String) -> Unit)?
            changeAction?.invoke(value)
        }
    }
}
