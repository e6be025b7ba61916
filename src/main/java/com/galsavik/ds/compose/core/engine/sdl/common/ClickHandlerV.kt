/*
 * Forwards a no-argument click to the onClick function stored in the props map, if present.
 */
package com.galsavik.ds.compose.core.engine.sdl.common


internal class ClickHandlerV(
    private val props: Map<String, Any?>,
) : () -> Unit {
    override fun invoke() {
        (props["onClick"] as (() -> Unit)?)?.invoke()
    }
}
