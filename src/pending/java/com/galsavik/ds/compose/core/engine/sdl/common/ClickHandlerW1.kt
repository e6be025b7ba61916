package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.Map2

internal class ClickHandlerW1(
    private val props: Map2<String, Any?>,
) : () -> Unit {
    /**
     * Nothing runs when onClick is missing from props or null.
     */
    override fun invoke() {
        (props["onClick"] as (() -> Unit)?)?.invoke()
    }
}
