/*
 * Bundles a date input's settings into one record in which every field has a default, so callers
 * set only what differs; it extends CoreSlot.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import java.util.Date

/**
 * The default onChange discards all four arguments, a nullable Date and three strings, so no
 * listener is required.
 */
@Stable
data class DateInputAttributes(
    val modifier: Modifier = Modifier,
    val value: Date? = null,
    val errorText: String = "",
    val error: Boolean = false,
    val disabled: Boolean = false,
    val label: String = "",
    val helperText: String = "",
    val customValidity: CustomValidity? = null,
    val validityCheck: Boolean = false,
    val required: Boolean = false,
    val onChange: (Date?, String, String, String) -> Unit = { _, _, _, _ ->
        // on change event ignored
    },
    val datePicker: Boolean = false,
    val min: Date? = null,
    val max: Date? = null,
    val custom: String = ""
) : CoreSlot()
