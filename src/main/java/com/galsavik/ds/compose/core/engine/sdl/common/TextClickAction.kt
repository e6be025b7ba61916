/*
 * Accepts a String but calls the no-argument "onClick" function, so the string it receives is not
 * passed on.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

internal class TextClickAction(
    private val map: Map<String, Any?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        (map["onClick"] as (() -> Unit)?)?.invoke()
    }
}
