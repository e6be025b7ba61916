/*
 * Second shared do-nothing callback type; its companion holds the only instance.
 */
package com.galsavik.ds.compose.jdsInputPhone

class NoOpCallbackSecond private constructor() : () -> Unit {
    override fun invoke() {
    }
    companion object {
        val instance: NoOpCallbackSecond = NoOpCallbackSecond()
    }
}
