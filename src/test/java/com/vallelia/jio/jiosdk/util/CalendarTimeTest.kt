package com.vallelia.jio.jiosdk.util

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalendarTimeTest {

    /** The file rows print top as the day, end as the month (shortMonths index), innerEnd as the year, bottom:start as the time. */
    @Test
    fun aFilesDateSplitsTheWayTheFileRowsReadIt() {
        val time = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 7, 9, 5, 0) }.timeInMillis
        val date = JioUtils.setCalendarTime(time)
        assertEquals(listOf(7, Calendar.MARCH, 2024, 9, 5), listOf(date.top, date.end, date.innerEnd, date.bottom, date.start))
    }
}
