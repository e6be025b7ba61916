/*
 * Coil loading listener that reads "onLoading" from props on every call and runs it without
 * arguments, dropping the Loading state; nothing runs when the entry is absent.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import coil.compose.AsyncImagePainter
/**
 * Bridges Coil [AsyncImagePainter.State.Loading] to the `onLoading` SDL callback.
 */
internal class LoadingCallbackAdapter(
    private val props: ImmutableMap<String, Any>
) : ((AsyncImagePainter.State.Loading) -> Unit) {
    override fun invoke(state: AsyncImagePainter.State.Loading) {
        val action = props["onLoading"] as (() -> Unit)?
        action?.invoke()
    }
}
