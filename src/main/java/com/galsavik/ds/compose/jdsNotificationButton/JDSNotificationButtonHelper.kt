/*
 * Derives flags and the click callback from NotificationButtonAttributes, keeping no state of its
 * own.
 */
package com.galsavik.ds.compose.jdsNotificationButton

import unnamed.NotificationButtonAttributes

class JDSNotificationButtonHelper {
    fun hasIcon(item:NotificationButtonAttributes):Boolean{
        return item.icon?.isNotEmpty() ?: false
    }
    fun hasLabel(item:NotificationButtonAttributes):String{
        return (item.label.isNotEmpty()).toString()
    }
    fun onClickAction(item:NotificationButtonAttributes):(()->Unit)?{
        return item.onClick
    }


    fun isEmpty(item:NotificationButtonAttributes):Boolean{
        // Elvis binds tighter than &&, so a blank label with a null icon gives true, and label ""
        // with icon "bell" gives false.
        return item.label.isEmpty() && item.icon?.isEmpty() ?: true
    }

    companion object{
        fun create(): JDSNotificationButtonHelper {
            return JDSNotificationButtonHelper()
        }
    }
}
