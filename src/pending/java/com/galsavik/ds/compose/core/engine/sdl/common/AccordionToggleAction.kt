package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.AccordionListItemsEntity

internal class AccordionToggleAction(
    private val item: AccordionListItemsEntity
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // When onClick is null, the toggled state is dropped and nothing is called.
        item.onClick?.invoke(it)
    }
}
