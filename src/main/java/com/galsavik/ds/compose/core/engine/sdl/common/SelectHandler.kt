/*
 * Forwards a selected string to the props map's onSelect entry; nothing happens when it is absent.
 */
package com.galsavik.ds.compose.core.engine.sdl.common


internal class SelectHandler(
    private val props: Map<String, Any?>,
) : (String) -> Unit {
    override fun invoke(selected: String) {
        (props["onSelect"] as ((String) -> Unit)?)?.invoke(selected)
    }
}
