/*
 * Coil loading listener that looks up "onLoading" in props each time it fires and invokes it with
 * no arguments, ignoring the Loading state; an absent entry means no call.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import coil.compose.AsyncImagePainter
/**
 * Bridges Coil [AsyncImagePainter.State.Loading] to the `onLoading` SDL callback.
 */
internal class LoadingStateAdapter(
    private val props: ImmutableMap<String, Any>
) : ((AsyncImagePainter.State.Loading) -> Unit) {
    override fun invoke(state: AsyncImagePainter.State.Loading) {
        val action = props["onLoading"] as (() -> Unit)?
        action?.invoke()
    }
}
