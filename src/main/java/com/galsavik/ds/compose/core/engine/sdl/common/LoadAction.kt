/*
 * On invocation, runs the onLoad function from the values map, or nothing when that entry is
 * absent or null.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class LoadAction(
    private val values: ImmutableMap<String, Any?>
) : () -> Unit {
    override fun invoke(): Unit = dispatch()

    private fun dispatch() {
        val onLoad = values["onLoad"] as (() -> Unit)?
        onLoad?.invoke()
    }
}
