/*
 * Hands the calendar's swipe and select handlers straight from its attributes to
 * JDSDatepickerCalendar. It also decides whether the calendar is hidden; JDSDatepickerCalendar
 * builds a fresh instance by default.
 */
package com.galsavik.ds.compose.jdsDatepickerCalendar

import unnamed.JDSDatepickerCalendarAttributes

internal class CalendarCallbacks {
    fun getOnSelect(item: JDSDatepickerCalendarAttributes): ((String) -> Unit)? {
        return item.onSelect
    }

    fun getOnSwipeLeft(item: JDSDatepickerCalendarAttributes): (() -> Unit)? {
        return item.onSwipeLeft
    }

    fun getOnSwipeRight(item: JDSDatepickerCalendarAttributes): (() -> Unit)? {
        return item.onSwipeRight
    }

    /**
     * Always false, so this class never triggers the calendar's early return.
     */
    fun isHidden(item: JDSDatepickerCalendarAttributes): Boolean {
        return false
    }

    companion object {
        fun create(): CalendarCallbacks = CalendarCallbacks()
    }
}
