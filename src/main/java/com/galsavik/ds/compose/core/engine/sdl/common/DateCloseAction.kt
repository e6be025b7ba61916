/*
 * Runs the "onClose" function if one is stored, then calls PopupController.dismissAll(), so the
 * dismiss call happens even when no callback exists.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.PopupController

internal class DateCloseAction(private val map: Map<String, Any?>) : () -> Unit {
    override fun invoke() {
        (map["onClose"] as (() -> Unit)?)?.invoke()
        PopupController.dismissAll()
    }
}
