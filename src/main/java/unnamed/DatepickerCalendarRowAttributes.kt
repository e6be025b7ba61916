package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.jdsDatepickerCalendarButton.JDSDatepickerCalendarButtonState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * One week row of the calendar: a button per day (row.value, row.state, row.disabled in the
 * DatepickerCalendarRow token). onClick gets the clicked day's value.
 */
@Stable
data class DatepickerCalendarRowAttributes(
    val modifier: Modifier = Modifier,
    val row: ImmutableList<JDSDatepickerCalendarRowRowEntity> = persistentListOf(),
    val custom: String = "",
    val onClick: ((String) -> Unit)? = null,
) : CoreSlot()

data class JDSDatepickerCalendarRowRowEntity(
    val value: String = "",
    val state: JDSDatepickerCalendarButtonState = JDSDatepickerCalendarButtonState.entries.first(),
    val disabled: Boolean = false,
)
