/*
 * Shared do-nothing no-argument callback; one instance via the companion.
 */
package com.galsavik.ds.compose.jdsInputPhone

class NoOpCallback private constructor() : () -> Unit {
    override fun invoke() {
    }
    companion object {
        val instance: NoOpCallback = NoOpCallback()
    }
}
