package com.galsavik.ds.compose.jdsDatepickerCalendarButton

import unnamed.DatepickerCalendarButtonAttributes

class CalendarButtonActions {

    companion object {
        fun create() = CalendarButtonActions()
    }

    /**
     * This will create the click action.
     * @returns a function on clicking
     */
    fun createOnClick(item: DatepickerCalendarButtonAttributes): ((() -> Unit)?) {
        // Always a non-null action, even though the return type allows null.
        return OnClickAction(item)
    }

    /**
     * Whether the button for [item] should not be drawn.
     * @param item
     * @returns true to skip drawing the button
     */
    fun canClick(item: DatepickerCalendarButtonAttributes) = false
    
    /**
     * Reads item.value when clicked, not when the action is built.
     */
    class OnClickAction(private val item: DatepickerCalendarButtonAttributes) : () -> Unit {
        override fun invoke() {
            //custom onClick function
            item.onClick?.let { it(item.value) }
        }
    }
}
