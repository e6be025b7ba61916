package unnamed

import androidx.compose.runtime.Stable
import com.galsavik.ds.compose.datepicker.enums.JDSDatePickerDays
import java.util.Date

/**
 * CoreDatePickerCalendarData is a data class that holds various configurations for a date picker calendar.
 *
 * @property disabledDays the list of days that are not selectable in the calendar.
 * @property disabledDates the list of dates that are not selectable in the calendar.
 * @property enabledDates the list of dates that are selectable in the calendar.
 * @property max the maximum selectable date in the calendar.
 * @property min the minimum selectable date in the calendar.
 */
@Stable
data class CoreDatePickerCalendarData(
    val disabledDays: List<JDSDatePickerDays>,
    val disabledDates: List<Date>,
    val enabledDates: List<Date>,
    val max: Date?,
    val min: Date?
)
