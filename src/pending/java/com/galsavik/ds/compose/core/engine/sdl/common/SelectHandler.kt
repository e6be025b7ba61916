package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.Map2

internal class SelectHandler(
    private val props: Map2<String, Any?>,
) : (String) -> Unit {
    /**
     * Passes the selected value unchanged to onSelect; absent onSelect ignores it.
     */
    override fun invoke(selected: String) {
        (props["onSelect"] as ((String) -> Unit)?)?.invoke(selected)
    }
}
