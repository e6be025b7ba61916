/*
 * Passes each new slider value to the map's onChange callback, if one is set.
 */
package com.galsavik.ds.compose.core.engine.sdl.common


internal class DrawSliderChangeHandler(private val map: Map<String, Any?>) : (Float) -> Unit {

    override fun invoke(value: Float) {
        (map["onChange"] as ((Float) -> Unit)?)?.invoke(value)
    }
}
