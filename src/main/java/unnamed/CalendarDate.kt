package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * An immutable model for a calendar year, month, and day of month.
 */
@ExperimentalMaterial3Api
class CalendarDate(
    /** The year */
    val year: Int,

    /** The month */
    val month: Int,

    /** The day of the month */
    val dayOfMonth: Int,

    /** The UTC time in milliseconds from epoch */
    val utcTimeMillis: Long,
) : Comparable<CalendarDate> {
    /**
     * Orders by utcTimeMillis only, so this can return 0 for dates that equals treats as
     * different.
     */
    override operator fun compareTo(other: CalendarDate): Int {
        return utcTimeMillis.compareTo(other.utcTimeMillis)
    }

    override fun toString(): String {
        return "CalendarDate(year=$year, month=$month, dayOfMonth=$dayOfMonth, " +
                "utcTimeMillis=$utcTimeMillis)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CalendarDate) return false

        if (year != other.year) return false
        if (month != other.month) return false
        if (dayOfMonth != other.dayOfMonth) return false
        if (utcTimeMillis != other.utcTimeMillis) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = year
        result = 31 * result + month
        result = 31 * result + dayOfMonth
        result = 31 * result + utcTimeMillis.hashCode()
        return result
    }
}
