/*
 * Coil error listener that reads "onError" from props each time it fires and calls it without
 * arguments, discarding the error state; an absent entry means no call.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import coil.compose.AsyncImagePainter
/**
 * Bridges Coil [AsyncImagePainter.State.Error] to the `onError` SDL callback.
 */
internal class ErrorStateAdapter(
    private val props: ImmutableMap<String, Any>
) : ((AsyncImagePainter.State.Error) -> Unit) {
    override fun invoke(state: AsyncImagePainter.State.Error) {
        val action = props["onError"] as (() -> Unit)?
        action?.invoke()
    }
}
