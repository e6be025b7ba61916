/*
 * Fires the props map's one-argument onClick with the index fixed at construction.
 */
package com.galsavik.ds.compose.core.engine.sdl.common


internal class IntClickHandler(
    private val props: Map<String, Any?>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // A missing or null entry skips the call.
        val callback = props["onClick"] as ((Int) -> Unit)?
        callback?.invoke(index)
    }
}
