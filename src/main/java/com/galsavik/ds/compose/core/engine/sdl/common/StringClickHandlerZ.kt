/*
 * Hands the given string to the props map's onClick function, skipping the call if it is absent.
 */
package com.galsavik.ds.compose.core.engine.sdl.common


internal class StringClickHandlerZ(
    private val props: Map<String, Any?>
) : (String) -> Unit {
    override fun invoke(value: String) {
        (props["onClick"] as ((String) -> Unit)?)?.invoke(value)
    }
}
