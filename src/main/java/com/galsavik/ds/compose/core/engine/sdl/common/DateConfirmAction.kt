/*
 * Passes the confirmed Date through invokeOnConfirm, unchanged, to the function stored under
 * "onConfirm", if there is one.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import java.util.Date

import unnamed.PopupController

internal class DateConfirmAction(private val map: Map<String, Any?>) : (Date) -> Unit {
    override fun invoke(it: Date) {
        invokeOnConfirm(it)
    }

    private fun invokeOnConfirm(it: Date) {
        (map["onConfirm"] as ((Date) -> Unit)?)?.invoke(it)
        // This runs after the callback returns, and it also runs when no callback is stored.
        PopupController.dismissAll()
    }
}
