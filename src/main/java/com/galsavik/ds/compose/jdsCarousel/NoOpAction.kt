/*
 * Supplies a shared do-nothing zero-argument function for callers needing a default.
 */
package com.galsavik.ds.compose.jdsCarousel

object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
