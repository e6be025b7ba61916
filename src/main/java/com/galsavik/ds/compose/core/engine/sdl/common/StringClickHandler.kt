/*
 * Passes each clicked string value unchanged to the props map's onClick entry when one is set.
 */
package com.galsavik.ds.compose.core.engine.sdl.common


internal class StringClickHandler(
    private val props: Map<String, Any?>
) : (String) -> Unit {
    override fun invoke(value: String) {
        val callback = props["onClick"] as ((String) -> Unit)?
        callback?.invoke(value)
    }
}
