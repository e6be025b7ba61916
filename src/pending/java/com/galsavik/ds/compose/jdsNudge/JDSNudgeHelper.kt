/*
 * Supplies JDSNudge with flags, a platform name and callbacks taken from NudgeAttributes. onClose
 * wraps the item in a CloseHandler, which dismisses the nudge by id through NudgeManager and then
 * calls the item's own onClose.
 */
package com.galsavik.ds.compose.jdsNudge

import unnamed.DeviceType
import unnamed.NudgeAttributes
import unnamed.NudgeManager
import unnamed.currentScreenSize

class JDSNudgeHelper {
    fun hasCta(item:NudgeAttributes):Boolean{
        return item.primaryCta.isNotEmpty() || item.secondaryCta.isNotEmpty()
    }

    fun hasDescription(item:NudgeAttributes):Boolean{
        return item.description.isNotEmpty()
    }

    fun onClose(item:NudgeAttributes):(()->Unit)?{
        return CloseHandler(item)
    }

    fun onPrimaryClick(item:NudgeAttributes):((NudgeAttributes)->Unit)?{
        return item.onPrimaryClick
    }
    fun onSecondaryClick(item:NudgeAttributes):((NudgeAttributes)->Unit)?{
        return item.onSecondaryClick
    }
    fun onShow(item:NudgeAttributes):((NudgeAttributes)->Unit)?{
        return item.onShow
    }
    fun onUpdate(item:NudgeAttributes):((NudgeAttributes)->Unit)?{
        return item.onUpdate
    }

    fun platformName(item:NudgeAttributes):String{
        // Ignores the item and looks only at the current screen size, so any device type other
        // than TABLET yields "mobile".
        return if(currentScreenSize()== DeviceType.TABLET) "tablet" else "mobile"
    }

    fun hasNoTitle(item:NudgeAttributes):Boolean{
        return item.title.isEmpty()
    }


    class CloseHandler(val item:NudgeAttributes):()->Unit {
        /**
         * The manager call runs first, so dismissal is requested even when item.onClose is null.
         */
        override fun invoke() {
            NudgeManager.dismissNudge(item.id)
            item.onClose?.invoke(item)
        }
    }

    companion object{
        fun create(): JDSNudgeHelper {
            return JDSNudgeHelper()
        }
    }

}
