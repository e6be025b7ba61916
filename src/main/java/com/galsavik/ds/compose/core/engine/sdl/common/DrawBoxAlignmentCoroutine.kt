/*
 * Sets boxWidth to -1 only for "flex-start", and to 1 for any other alignment string.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

suspend fun CoroutineScope.DrawBoxAlignmentCoroutine(
    alignment: String,
    boxWidth: MutableState<Float>
) {
    boxWidth.value = if (alignment == "flex-start") -1f else 1f
}
