/*
 * Adapts a single-string change handler to an onChange function taking the fixed index plus the
 * new text, so index 2 and text ab become onChange(2, ab).
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
internal class IndexedChangeAction(
    private val values: ImmutableMap<String, Any?>,
    private val index: Int
) : (String) -> Unit {
    override fun invoke(value: String) {
        val onChange = values["onChange"] as ((Int, String) -> Unit)?
        onChange?.invoke(index, value)
    }
}
