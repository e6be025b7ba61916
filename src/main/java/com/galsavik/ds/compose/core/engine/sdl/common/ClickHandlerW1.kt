/*
 * Relays a click to the no-argument onClick entry of the props map, if there is one.
 */
package com.galsavik.ds.compose.core.engine.sdl.common


internal class ClickHandlerW1(
    private val props: Map<String, Any?>,
) : () -> Unit {
    override fun invoke() {
        (props["onClick"] as (() -> Unit)?)?.invoke()
    }
}
