package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.jdsDatepickerButton.JDSDatepickerButtonState

/** Settings of the date picker's month/year button (JDSDatepickerButton); onClick gets its text. */
@Stable
data class DatepickerButtonProps(
    val modifier: Modifier = Modifier,
    val state: JDSDatepickerButtonState = JDSDatepickerButtonState.entries.first(),
    val text: String = "",
    val custom: String = "",
    val onClick: ((String) -> Unit)? = null,
) : CoreSlot()
