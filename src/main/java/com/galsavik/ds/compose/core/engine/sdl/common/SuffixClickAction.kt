/*
 * Runs the onSuffixClick function held in the values map when invoked with no arguments, skipping
 * the call if the entry is absent or null.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class SuffixClickAction(
    private val values: ImmutableMap<String, Any?>
) : () -> Unit {
    override fun invoke(): Unit = dispatch()

    private fun dispatch() {
        val onSuffixClick = values["onSuffixClick"] as (() -> Unit)?
        onSuffixClick?.invoke()
    }
}
