/*
 * Derives flags, callbacks and platform for JDSContentBlock from its attributes; the default
 * instance comes from create().
 */
package com.galsavik.ds.compose.jdsContentBlock

import unnamed.JDSContentBlockAttributes

class JDSContentBlockSlots {
    /**
     * Slot presence flags are the strings "true" or "false", while hasDescription returns a
     * Boolean.
     */
    fun hasCaptionSlot(item: JDSContentBlockAttributes) =  (item.caption != null).toString()
    fun hasChildrenSlot(item: JDSContentBlockAttributes) = (item.children != null).toString()
    fun hasDescription(item: JDSContentBlockAttributes) = item.description.isNotEmpty()
    fun getOnPrimaryClick(item: JDSContentBlockAttributes) = item.onPrimaryClick
    fun getOnSecondaryClick(item: JDSContentBlockAttributes) = item.onSecondaryClick
    /**
     * Platform is fixed to "mobile" and isHidden to false, whatever the item holds.
     */
    fun getPlatform(item: JDSContentBlockAttributes) = "mobile"
    // you can drop this component with condition
    fun isHidden(item: JDSContentBlockAttributes) = false

    companion object {
        fun create() = JDSContentBlockSlots()
    }
}
