/*
 * Calls the function under the onSidePanelSuffixClick key when invoked; this key differs from the
 * onSuffixClick key that SuffixClickAction reads, and null does nothing.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class SidePanelSuffixAction(
    private val values: ImmutableMap<String, Any?>
) : () -> Unit {
    override fun invoke(): Unit = dispatch()

    private fun dispatch() {
        val onSuffixClick = values["onSidePanelSuffixClick"] as (() -> Unit)?
        onSuffixClick?.invoke()
    }
}
