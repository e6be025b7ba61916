/*
 * Forwards a clicked link to the map's onClick callback, and does nothing when none is set.
 */
package com.galsavik.ds.compose.core.engine.sdl.common


internal class DrawLinkClickHandler(private val map: Map<String, Any?>) : (String) -> Unit {

    override fun invoke(link: String) {
        (map["onClick"] as ((String) -> Unit)?)?.invoke(link)
    }
}
