/*
 * Provides a singleton callback that can be invoked freely and has no effect.
 */
package com.galsavik.ds.compose.jdsCarousel

object NoOpCallback : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
