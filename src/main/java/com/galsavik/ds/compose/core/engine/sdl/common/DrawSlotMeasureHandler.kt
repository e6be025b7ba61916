/*
 * Reports a slot's measured width in pixels to the map's onSlotMeasure callback whenever
 * coordinates arrive, and does nothing without a callback.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.compose.ui.layout.LayoutCoordinates

internal class DrawSlotMeasureHandler(
    private val map: Map<String, Any?>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        (map["onSlotMeasure"] as ((Int) -> Unit)?)?.invoke(coordinates.size.width)
    }
}
