package com.vallelia.jio.jiosdk.util

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalendarTimeTest {

    /** The file rows print the day of month, the month (shortMonths index), the year and hourOfDay:minute as the time. */
    @Test
    fun aFilesDateSplitsTheWayTheFileRowsReadIt() {
        val time = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 7, 9, 5, 0) }.timeInMillis
        val date = JioUtils.setCalendarTime(time)
        assertEquals(listOf(7, Calendar.MARCH, 2024, 9, 5), listOf(date.dayOfMonth, date.month, date.year, date.hourOfDay, date.minute))
    }
}
