package com.galsavik.ds.compose.jdsAccordion

import unnamed.JDSAccordionAttributes

/**
 * Action handlers for accordion component.
 */
class AccordionActions {
    
    /**
     * Create onClick action.
     * Invokes the item's onClick with its expanded state.
     */
    fun createOnClick(item: JDSAccordionAttributes): (() -> Unit)? {
        // Always non-null, even without an onClick, in which case a click does nothing.
        // expandedPanel is read from the item at click time.
        return { item.onClick?.invoke(item.expandedPanel) }
    }
    
    /**
     * Should skip rendering.
     */
    fun shouldSkip(item: JDSAccordionAttributes): Boolean = false
    
    companion object {
        /**
         * Factory method to create accordion actions.
         */
        fun create() = AccordionActions()
    }
}
