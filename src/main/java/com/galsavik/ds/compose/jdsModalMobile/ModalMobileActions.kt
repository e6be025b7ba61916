/*
 * Builds the callbacks a mobile modal hands to its renderer. The close, cancel, primary and
 * secondary callbacks each show a copy of the item with close set to true, run the item's matching
 * handler if one is set, then schedule PopupHelper.clear.
 */
package com.galsavik.ds.compose.jdsModalMobile

import unnamed.RapidIntervalConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.PopupHelper
import unnamed.PopupItem

class ModalMobileActions {

    companion object {
        fun create() = ModalMobileActions()
    }

    fun scheduleHide(){
        // Each call starts its own scope, so repeated taps queue separate clears, each after the
        // rapidInterval delay.
        CoroutineScope(Dispatchers.IO).launch{
            delay(RapidIntervalConfig.rapidInterval)
            PopupHelper.clear()
        }
    }

    /**
     * Same steps as closeAction, also running onClose.
     */
    fun cancelAction(item: PopupItem): (() -> Unit)? = {
        val newItem = item.copy(close = true)
        PopupHelper.showItem(newItem)
        item.onClose?.invoke()
        scheduleHide()
    }

    /**
     * The close control re-shows a closed copy and schedules the hide, with or without onClose,
     * which runs in between when given.
     */
    fun closeAction(item: PopupItem): (() -> Unit)? = {
        val newItem = item.copy(close = true)
        PopupHelper.showItem(newItem)
        item.onClose?.invoke()
        scheduleHide()
    }

    /**
     * Returns a non-null lambda that does nothing, so modal clicks neither close nor clear.
     */
    fun modalClickAction(item: PopupItem): (() -> Unit)? = {}

    fun primaryClickAction(item: PopupItem): (() -> Unit)? = {
        val newItem = item.copy(close = true)
        PopupHelper.showItem(newItem)
        item.onPrimaryClick?.invoke()
        scheduleHide()
    }

    fun secondaryClickAction(item: PopupItem): (() -> Unit)? = {
        val newItem = item.copy(close = true)
        PopupHelper.showItem(newItem)
        item.onSecondaryClick?.invoke()
        scheduleHide()
    }

    fun isSkipped(item: PopupItem): Boolean{
        return false
    }
}
