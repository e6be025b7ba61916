package com.galsavik.ds.compose.core.engine.sdl.common

import coil.compose.AsyncImagePainter
import unnamed.ExtendedMap

/**
 * Bridges Coil [AsyncImagePainter.State.Error] to the `onError` SDL callback.
 */
internal class ErrorCallbackAdapter(
    private val props: ExtendedMap<String, Any>
) : ((AsyncImagePainter.State.Error) -> Unit) {
    override fun invoke(state: AsyncImagePainter.State.Error) {
        // The error state is not forwarded. If onError is absent, this does nothing.
        val action = props["onError"] as (() -> Unit)?
        action?.invoke()
    }
}
