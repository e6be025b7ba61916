/*
 * A single shared no-argument callback whose invoke does nothing, usable wherever a () -> Unit is
 * required.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
