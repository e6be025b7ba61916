/*
 * Calls the props map's no-argument onClick function on each click; nothing happens when it is
 * absent.
 */
package com.galsavik.ds.compose.core.engine.sdl.common


internal class ClickHandlerV0(
    private val props: Map<String, Any?>,
) : () -> Unit {
    override fun invoke() {
        (props["onClick"] as (() -> Unit)?)?.invoke()
    }
}
