/*
 * Immutable inputs for a date picker calendar: rows of button items, day labels, a custom string,
 * and optional swipe and select callbacks. Every field has a default, so it can be built with no
 * arguments.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.persistentListOf

@Stable
data class JDSDatepickerCalendarAttributes(
    val modifier: Modifier = Modifier,
    val rows: ImmutableList<ImmutableList<CalendarButtonItem>> = persistentListOf(),
    val days: ImmutableList<String> = persistentListOf(),
    val custom: String = "",
    val onSwipeLeft: (() -> Unit)? = null,
    val onSwipeRight: (() -> Unit)? = null,
    val onSelect: ((String) -> Unit)? = null,
) : CoreSlot()
