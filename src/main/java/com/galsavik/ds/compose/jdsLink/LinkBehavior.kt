package com.galsavik.ds.compose.jdsLink

import unnamed.JDSLinkAttributes

/**
 * Behavior class that encapsulates optional logic for each Link variant
 */
class LinkBehavior private constructor() {
    
    /**
     * Determines if this link should be hidden
     */
    fun isHidden(item: JDSLinkAttributes): Boolean = false
    
    /**
     * Creates the click handler for the link
     */
    fun createClickHandler(
        item: JDSLinkAttributes,
        onVisitedTransition: () -> Unit
    ): ((String) -> Unit)? = { urlName ->
        item.onClick?.invoke(urlName)
        onVisitedTransition()
    }
    
    /**
     * Whether this link has children content
     */
    fun hasChildren(item: JDSLinkAttributes): Boolean = true
    
    /**
     * Whether this link has text content
     */
    fun hasText(item: JDSLinkAttributes): Boolean = false
    
    /**
     * Whether this link is in active state by default
     */
    fun isActive(item: JDSLinkAttributes): Boolean = false
    
    companion object {
        /**
         * The constructor is private, so this is the only way to get a LinkBehavior. Its methods
         * ignore the item and return fixed answers.
         */
        fun createDefault(): LinkBehavior = LinkBehavior()
    }
}
