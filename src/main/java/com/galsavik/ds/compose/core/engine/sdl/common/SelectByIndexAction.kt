/*
 * Stores an index when constructed and passes it to the (Int) function under "onSelect" when
 * invoked. A missing or null entry does nothing.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

internal class SelectByIndexAction(
    private val map: Map<String, Any?>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        (map["onSelect"] as ((Int) -> Unit)?)?.invoke(index)
    }
}
