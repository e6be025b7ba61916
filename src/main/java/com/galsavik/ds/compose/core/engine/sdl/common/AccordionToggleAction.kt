/*
 * Forwards the toggle's Boolean to the item's onClick, doing nothing when onClick is null.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.JDSAccordionListItemsEntity

internal class AccordionToggleAction(
    private val item: JDSAccordionListItemsEntity
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        item.onClick?.invoke(it)
    }
}
