/*
 * Bundles a calendar button's slot settings into one @Stable CoreSlot value; every field has a
 * default, so callers pass only what differs.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsDatepickerCalendarButton.JDSDatepickerCalendarButtonState

@Stable
data class DatepickerCalendarButtonAttributes(
    val modifier: Modifier = Modifier,
    val state: JDSDatepickerCalendarButtonState = JDSDatepickerCalendarButtonState.Default,
    val disabled: Boolean = false,
    val value: String = "",
    val custom: String = "",
    val onClick: ((String) -> Unit)? = null
) : CoreSlot() {
    /**
     * Prints a JDS-prefixed name instead of the class name, listing every field.
     */
    override fun toString(): String =
        "JDSDatepickerCalendarButtonAttributes(modifier=$modifier, state=$state, disabled=$disabled, value=$value, " +
            "custom=$custom, onClick=$onClick)"
}
