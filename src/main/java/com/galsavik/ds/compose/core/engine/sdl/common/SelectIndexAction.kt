/*
 * Forwards whatever index it receives at call time to the (Int) function under "onSelect". Unlike
 * SelectByIndexAction, it stores no index.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

internal class SelectIndexAction(
    private val map: Map<String, Any?>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        (map["onSelect"] as ((Int) -> Unit)?)?.invoke(index)
    }
}
