package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.ExtendedMap

/**
 * Hands the month string to onMonthClick. When there is no entry, nothing is called.
 */
internal class OnMonthClickAction(private val map: ExtendedMap<String, Any>) : (String) -> Unit {
    override fun invoke(it: String) {
        (map["onMonthClick"] as ((String) -> Unit)?)?.invoke(it)
    }
}
