package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.if5

internal class DrawSlotMeasureHandler(
    private val map: Map<String, Any>
) : (if5) -> Unit {

    /**
     * Reports only the integer width, and is skipped when onSlotMeasure is absent.
     */
    override fun invoke(coordinates: if5) {
        (map["onSlotMeasure"] as ((Int) -> Unit)?)?.invoke(coordinates.size.width)
    }
}
