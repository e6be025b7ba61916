/*
 * Holds, as one immutable value, the settings, display text and callbacks for a mobile date
 * picker, and makes them usable as a CoreSlot.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsDatepickerMobile.JDSDatepickerMobileState
import java.util.Date
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * min and max have no defaults, so every caller must pass them, even as null; the two callbacks
 * default to null, the lists to empty persistent lists and the strings to empty.
 */
@Stable
public data class JDSDatepickerMobileAttributes(
    val modifier: Modifier = Modifier,
    val state: JDSDatepickerMobileState = JDSDatepickerMobileState.Default,
    val open: Boolean = false,
    val changeLanguage: Boolean = false,
    val min: Date?,
    val max: Date?,
    val monthName: String = "",
    val year: String = "",
    val showArrows: Boolean = false,
    val yearSelectable: Boolean = false,
    val monthSelectable: Boolean = false,
    val months: PersistentList<JDSDatepickerMonthViewMonthsEntity> = persistentListOf(),
    val yearData: DatePickerYearConfig? = null,
    val loadedYears: PersistentList<Any> = persistentListOf(),
    val date: Int? = null,
    val month: Int? = null,
    val value: Date? = null,
    val calendarData: Any? = null,
    val confirmDate: String = "",
    val custom: String = "",
    val onClose: (() -> Unit)? = null,
    val onConfirm: ((Date) -> Unit)? = null
) : CoreSlot()
