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

    /**
     * Clears after RapidIntervalConfig.rapidInterval on a new IO scope that is not tied to any
     * lifecycle and is never cancelled here.
     */
    fun scheduleHide(){
        CoroutineScope(Dispatchers.IO).launch{
            delay(RapidIntervalConfig.rapidInterval)
            PopupHelper.clear()
        }
    }

    /**
     * Re-shows a copy with close set, runs the caller's callback, then schedules the hide.
     */
    fun cancelAction(item: PopupItem): (() -> Unit)? = {
        val newItem = item.copy(close = true)
        PopupHelper.showItem(newItem)
        item.onClose?.invoke()
        scheduleHide()
    }

    /**
     * With no onClose the close control still re-shows a closed copy and schedules the hide,
     * without invoking any callback.
     */
    fun closeAction(item: PopupItem): (() -> Unit)? =
        if (item.onClose != null) {
            {
                val newItem = item.copy(close = true)
                PopupHelper.showItem(newItem)
                item.onClose!!.invoke()
                scheduleHide()
            }
        }else{
            {
                val newItem = item.copy(close = true)
                PopupHelper.showItem(newItem)
                scheduleHide()
            }
        }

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
