package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.Map2

internal class ClickHandler(
    private val props: Map2<String, Any?>,
) : () -> Unit {
    /**
     * Does nothing when props holds no onClick or a null one.
     */
    override fun invoke() {
        (props["onClick"] as (() -> Unit)?)?.invoke()
    }
}
