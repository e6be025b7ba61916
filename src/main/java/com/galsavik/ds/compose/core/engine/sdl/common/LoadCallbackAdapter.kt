/*
 * Coil success listener that reads "onLoad" from props on every call and runs it without
 * arguments, dropping the Success state; nothing runs when the entry is absent.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import coil.compose.AsyncImagePainter
/**
 * Bridges Coil [AsyncImagePainter.State.Success] to the `onLoad` SDL callback.
 */
internal class LoadCallbackAdapter(
    private val props: ImmutableMap<String, Any>
) : ((AsyncImagePainter.State.Success) -> Unit) {
    override fun invoke(state: AsyncImagePainter.State.Success) {
        val action = props["onLoad"] as (() -> Unit)?
        action?.invoke()
    }
}
