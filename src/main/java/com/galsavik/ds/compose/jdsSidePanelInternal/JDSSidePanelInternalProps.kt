/*
 * Supplies the per-item decisions the panel composable reads: forwarded callbacks, skip flag,
 * child presence and platform label. create returns a fresh instance each call.
 */
package com.galsavik.ds.compose.jdsSidePanelInternal

import unnamed.currentScreenSize
import unnamed.DeviceType
import unnamed.JDSSidePanelInternalAttributes

public class JDSSidePanelInternalProps {

    // An open panel gets a no-op container click handler
    fun onContainerClickAction(item: JDSSidePanelInternalAttributes): (() -> Unit)? = if (item.open) {
        {}
    } else {
        // A closed panel passes null under "_onContainerClick".
        null
    }
    fun onSwipeLeftAction(item: JDSSidePanelInternalAttributes) = item.onSwipeLeft
    fun onSidePanelSuffixClickAction(item: JDSSidePanelInternalAttributes) = item.onSidePanelSuffixClick
    fun onCloseAction(item: JDSSidePanelInternalAttributes) = item.onClose


    /**
     * Returns false for every item, so the composable never returns early.
     */
    fun shouldSkipRender(item: JDSSidePanelInternalAttributes) = false
    /**
     * Looks at item.items, not the children slot content.
     */
    fun hasChildren(item: JDSSidePanelInternalAttributes) = item.items.isNotEmpty()
    /**
     * Any screen size other than TABLET yields "mobile".
     */
    fun platformName(item: JDSSidePanelInternalAttributes): String = if (currentScreenSize() == DeviceType.TABLET) "tablet" else "mobile"

    companion object {
        fun create(): JDSSidePanelInternalProps = JDSSidePanelInternalProps()
    }
}
