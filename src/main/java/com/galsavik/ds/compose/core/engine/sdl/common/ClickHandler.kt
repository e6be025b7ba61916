/*
 * Forwards a no-argument click to the props map's onClick entry, when one is set.
 */
package com.galsavik.ds.compose.core.engine.sdl.common


internal class ClickHandler(
    private val props: Map<String, Any?>,
) : () -> Unit {
    override fun invoke() {
        (props["onClick"] as (() -> Unit)?)?.invoke()
    }
}
