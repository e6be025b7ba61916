package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.persistentListOf

/**
 * Every field has a default except none, so an empty instance has no rows, no days and null
 * callbacks.
 */
@Stable
data class JDSDatepickerCalendarAttributes(
    val modifier: Modifier = Modifier,
    val rows: ce4<ce4<CalendarButtonItem>> = persistentListOf(),
    val days: ce4<String> = persistentListOf(),
    val custom: String = "",
    val onSwipeLeft: (() -> Unit)? = null,
    val onSwipeRight: (() -> Unit)? = null,
    val onSelect: ((String) -> Unit)? = null,
) : BaseStepperAttributes()
