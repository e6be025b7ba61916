/*
 * Coil error listener that looks up "onError" in props on every call and runs it with no
 * arguments, ignoring the error state; nothing happens when the entry is absent.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import coil.compose.AsyncImagePainter
/**
 * Bridges Coil [AsyncImagePainter.State.Error] to the `onError` SDL callback.
 */
internal class ErrorCallbackAdapter(
    private val props: ImmutableMap<String, Any>
) : ((AsyncImagePainter.State.Error) -> Unit) {
    override fun invoke(state: AsyncImagePainter.State.Error) {
        val action = props["onError"] as (() -> Unit)?
        action?.invoke()
    }
}
