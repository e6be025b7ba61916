package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.coroutines.CoroutineScope
import unnamed.MutableStateHolder

suspend fun CoroutineScope.DrawBoxAlignmentCoroutine(
    alignment: String,
    boxWidth: MutableStateHolder<Float>
) {
    // Only "flex-start" yields -1; every other alignment yields 1.
    boxWidth.value = if (alignment == "flex-start") -1f else 1f
}
