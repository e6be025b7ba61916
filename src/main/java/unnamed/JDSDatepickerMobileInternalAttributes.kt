/*
 * Holds every setting for a mobile date picker as one immutable, Compose-stable value that extends
 * CoreSlot. It carries the min/max bounds, the selected value and its date, month and year parts,
 * the month and loaded-year lists, and flags for arrows and selectable months and years. It also
 * carries the onClose and onConfirm callbacks.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsDatepickerMobileInternal.JDSDatepickerMobileInternalState
import java.util.Date
import kotlinx.collections.immutable.persistentListOf

/**
 * Only min and max lack defaults, so every caller must pass them, though null is allowed. As a
 * data class, changes are made with copy().
 */
@Stable
data class JDSDatepickerMobileInternalAttributes(
        val modifier: Modifier = Modifier,
        val state: JDSDatepickerMobileInternalState = JDSDatepickerMobileInternalState.Default,
        val open: Boolean = false,
        val changeLanguage: Boolean = false,
        val min: Date?,
        val max: Date?,
        val date: Int? = null,
        val month: Int? = null,
        val year: Int? = null,
        val value: Date? = null,
        val calendarData: Any? = null,
        val months: ImmutableList<JDSDatepickerMonthViewMonthsEntity> = persistentListOf(),
        val current: Int? = null,
        val yearData: DatePickerYearConfig? = null,
        val loadedYears: ImmutableList<Any?> = persistentListOf(),
        val confirmDate: String = "",
        val monthName: String = "",
        val showArrows: Boolean = false,
        val yearSelectable: Boolean = false,
        val monthSelectable: Boolean = false,
        val custom: String = "",
        val onClose: (() -> Unit)? = null,
        val onConfirm: ((Date?) -> Unit)? = null,
        ) : CoreSlot()
