package unnamed

import androidx.compose.runtime.Stable
import com.galsavik.ds.compose.jdsDatepickerCalendarButton.JDSDatepickerCalendarButtonState

/** One day cell of a date picker calendar row: its text, state and whether it can be picked. */
@Stable
data class CalendarButtonItem(
    val text: String,
    val state: JDSDatepickerCalendarButtonState,
    val disabled: Boolean,
)
