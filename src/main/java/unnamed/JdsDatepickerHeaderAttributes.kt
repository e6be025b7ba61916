/*
 * Bundles the options and callbacks for a date picker header into one slot value.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsDatepickerHeader.JDSDatepickerHeaderState

/**
 * All four callbacks default to null. Year defaults to null while month defaults to empty, and
 * year selection, month selection and arrows are all on by default.
 */
@Stable
public data class JdsDatepickerHeaderAttributes(
    val modifier: Modifier = Modifier,
    val state: JDSDatepickerHeaderState = JDSDatepickerHeaderState.Default,
    val yearSelectable: Boolean = true,
    val monthSelectable: Boolean = true,
    val showArrows: Boolean = true,
    val year: String? = null,
    val month: String = "",
    val custom: String = "",
    val onNext: (() -> Unit)? = null,
    val onYearClick: ((year : String) -> Unit)? = null,
    val onPrev: (() -> Unit)? = null,
    val onMonthClick : ((month : String) -> Unit)? = null
    ) : CoreSlot()
