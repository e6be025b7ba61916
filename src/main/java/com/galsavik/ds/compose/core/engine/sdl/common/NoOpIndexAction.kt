/*
 * A single shared (Int) callback that ignores the index it receives and does nothing.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

internal object NoOpIndexAction : (Int) -> Unit {
    override fun invoke(index: Int) {}
}
