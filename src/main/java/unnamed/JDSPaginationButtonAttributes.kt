package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsPaginationButton.JDSPaginationButtonState

/**
 * Attributes for JDSPaginationButton.
 *
 * @param modifier The modifier to be applied to the layout.
 * @param state    The current state of the button.
 * @param text     The text to be displayed on the button.
 * @param custom   Custom tag for additional properties.
 * @param onClick  Callback for click events.
 * @param onFocus  Callback for focus events.
 * @param onBlur   Callback for blur events.
 */
@Stable
data class JDSPaginationButtonAttributes(
    val modifier: Modifier = Modifier,
    val state: JDSPaginationButtonState = JDSPaginationButtonState.Default,
    val text: String = "",
    val custom: String = "",
    val onClick: (() -> Unit)? = null,
    val onFocus: (() -> Unit)? = null,
    val onBlur: (() -> Unit)? = null,
) : CoreSlot()
