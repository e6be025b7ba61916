/*
 * Coil success listener that looks up "onLoad" in props each time it fires and invokes it with no
 * arguments, ignoring the Success state; an absent entry means no call.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import coil.compose.AsyncImagePainter
/**
 * Bridges Coil [AsyncImagePainter.State.Success] to the `onLoad` SDL callback.
 */
internal class LoadStateAdapter(
    private val props: ImmutableMap<String, Any>
) : ((AsyncImagePainter.State.Success) -> Unit) {
    override fun invoke(state: AsyncImagePainter.State.Success) {
        val action = props["onLoad"] as (() -> Unit)?
        action?.invoke()
    }
}
