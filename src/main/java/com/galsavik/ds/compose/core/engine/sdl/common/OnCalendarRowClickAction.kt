package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap

/**
 * A day clicked in a calendar row, handed to the row's "onClick" callback with the day's value.
 */
internal class OnCalendarRowClickAction(private val map: ImmutableMap<String, Any?>) : (String) -> Unit {
    override fun invoke(it: String) {
        (map["onClick"] as ((String) -> Unit)?)?.invoke(it)
    }
}
