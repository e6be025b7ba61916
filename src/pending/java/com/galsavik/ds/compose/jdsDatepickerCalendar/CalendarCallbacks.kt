package com.galsavik.ds.compose.jdsDatepickerCalendar

import unnamed.DatepickerCalendarProps

internal class CalendarCallbacks {
    fun getOnSelect(item: DatepickerCalendarProps): ((String) -> Unit)? {
        return item.onSelect
    }

    fun getOnSwipeLeft(item: DatepickerCalendarProps): (() -> Unit)? {
        return item.onSwipeLeft
    }

    fun getOnSwipeRight(item: DatepickerCalendarProps): (() -> Unit)? {
        return item.onSwipeRight
    }

    /**
     * Always false, so the calendar is never skipped.
     */
    fun isHidden(item: DatepickerCalendarProps): Boolean {
        return false
    }

    companion object {
        /**
         * The default argument calls this on every recomposition, giving a fresh instance each
         * time.
         */
        fun create(): CalendarCallbacks = CalendarCallbacks()
    }
}
