package com.galsavik.ds.compose.core.engine.sdl.common

/**
 * No-op `() -> Unit` click sink.
 */
internal object NoOpClickHandler : () -> Unit {
    /**
     * One shared object instance, so using it allocates nothing per use.
     */
    override fun invoke() {
        // intentionally empty
    }
}
