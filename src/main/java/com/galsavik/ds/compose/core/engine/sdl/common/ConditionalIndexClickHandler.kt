package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.JDSRatingBar_itemsEntity

/**
 * Calls the 1-arg `onClick` Int callback with [index], unless [readOnly] is set
 * or the [rating] is not interactive.
 */
internal class ConditionalIndexClickHandler(
    private val readOnly: Boolean,
    private val rating:   JDSRatingBar_itemsEntity,
    private val props:    Map<String, Any?>,
    private val index:    Int
) : () -> Unit {
    override fun invoke() {
        // Checked before the callback lookup, so a blocked click skips onClick even when it is
        // set.
        if (readOnly || !rating.isInteractive) return
        val cb = props["onClick"] as ((Int) -> Unit)?
        cb?.invoke(index)
    }
}
