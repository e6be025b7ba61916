/*
 * Passes the confirmed Date to the map's onConfirm entry, skipping it when absent or null.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import java.util.Date
internal class OnConfirmAction(private val map: ImmutableMap<String, Any?>) : (Date) -> Unit {
    override fun invoke(date: Date) {
        (map["onConfirm"] as ((Date) -> Unit)?)?.invoke(date)
    }

}
