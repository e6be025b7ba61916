package com.galsavik.ds.compose.core.engine.sdl.common

import java.util.Date
import unnamed.ExtendedMap

/**
 * Forwards the confirmed Date unchanged. The call is skipped when there is no onConfirm entry.
 */
internal class OnConfirmAction(private val map: ExtendedMap<String, Any>) : (Date) -> Unit {
    override fun invoke(date: Date) {
        (map["onConfirm"] as ((Date) -> Unit)?)?.invoke(date)
    }

}
