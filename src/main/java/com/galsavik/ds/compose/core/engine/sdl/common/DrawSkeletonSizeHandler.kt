/*
 * Stores a laid-out node's width in pixels into shared state each time coordinates are reported,
 * so readers of that state see the latest width.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

internal class DrawSkeletonSizeHandler(
    private val state: MutableState<Float>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        state.value =
            coordinates.size.width.toFloat()
    }
}
