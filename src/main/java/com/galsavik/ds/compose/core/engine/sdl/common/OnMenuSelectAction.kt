package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import unnamed.IntegerCallback

internal class OnMenuSelectAction(private val map: ImmutableMap<String, Any?>) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // An IntegerCallback entry is unwrapped through its callback. Any other entry is treated as
        // an (Int) -> Unit.
        if (map["onSelect"] is IntegerCallback) {
            (map["onSelect"] as IntegerCallback).callback.invoke(it)
        } else {
            (map["onSelect"] as ((Int) -> Unit)?)?.invoke(it)
        }
    }
}
