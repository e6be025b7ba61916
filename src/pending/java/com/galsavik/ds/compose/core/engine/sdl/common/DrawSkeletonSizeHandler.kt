package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.compose.runtime.MutableState
import unnamed.if5

internal class DrawSkeletonSizeHandler(
    private val state: MutableState<Float>
) : (if5) -> Unit {

    override fun invoke(coordinates: if5) {
        // Stores only the width; the measured height is ignored.
        state.value =
            coordinates.size.width.toFloat()
    }
}
