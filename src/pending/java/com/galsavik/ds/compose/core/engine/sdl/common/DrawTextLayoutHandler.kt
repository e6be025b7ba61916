package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.o8a

internal class DrawTextLayoutHandler(
    private val map: Map<String, Any>
) : (o8a) -> Unit {

    /**
     * Passes the layout on unchanged, and is skipped when onTextLayout is absent.
     */
    override fun invoke(layout: o8a) {
        (map["onTextLayout"] as ((o8a) -> Unit)?)?.invoke(layout)
    }
}
