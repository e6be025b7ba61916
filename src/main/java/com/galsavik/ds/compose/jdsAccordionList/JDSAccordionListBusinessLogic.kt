package com.galsavik.ds.compose.jdsAccordionList

import unnamed.JDSAccordionListItemsEntity

import unnamed.JDSAccordionListAttributes

class JDSAccordionListBusinessLogic private constructor() {
    companion object {
        fun create() = JDSAccordionListBusinessLogic()
    }

    fun hasItems(item: JDSAccordionListAttributes): Boolean {
        return items(item).isNotEmpty()
    }

    fun items(item: JDSAccordionListAttributes): List<JDSAccordionListItemsEntity> {
        // Each entity is copied with its expanded flag and click handler. The expanded state
        // itself lives in item.expanded and changes only through onChange.
        return item.items.mapIndexed { index, entity ->
            // Determine if the current item is in the expanded list
            val isExpanded = if (item.allowMultiple) {
                index in item.expanded
            } else {
                // In single mode only the first expanded index counts, so any extra entries in the
                // list are ignored.
                item.expanded.firstOrNull()?.equals(index) == true
            }
            entity.copy(
                expandedPanel = isExpanded,
                onClick = { currentState: Boolean ->
                    val updatedList = if (!currentState) {
                        // Add the index, or make it the only expanded one
                        if (item.allowMultiple) item.expanded + index else arrayListOf(index)
                    } else {
                        // For example, expanded [0, 2] with a click on open panel 2 gives [0]. In
                        // single mode the result is an empty list.
                        item.expanded - index  // Remove only the clicked index
                    }
                    item.onChange(updatedList.toMutableList())  // Pass updated list to callback
                }
            )
        }
    }

    fun shouldReturn(item: JDSAccordionListAttributes): Boolean {
        return item.items.isEmpty();
    }

}
