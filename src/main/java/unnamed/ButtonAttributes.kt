package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.button.ButtonSize
import com.galsavik.ds.compose.button.ButtonState
import com.galsavik.ds.compose.button.ButtonType

/**
 * Container which holds all the UI parameters for Button Component
 * @param label - <b>REQUIRED</b> Label to be used in the button
 * @param kind - ButtonType value of the button. Default value is [ButtonType.PRIMARY]
 * @param size - ButtonSize value of the button. Default value is [ButtonSize.MEDIUM]
 * @param icon - Icon to displayed in the button
 * @param state - ButtonState value of the button. Default value is [ButtonState.Normal]
 * @param loading - Boolean value to set whether button is loading or not.
 * Default value is [false]
 * @param fullWidth - Decides whether button takes the full width or wrap the given width.
 * Default is [false]
 * @param disabled - Decides whether button is disabled.
 * Default is [false]
 * @param onClick - Callback function to handle click actions.
 */

@Deprecated(
    "Please use JDSButtonAttributes",
    ReplaceWith("JDSButtonAttributes")
)
/**
 * label is the only parameter without a default. contentDescription, custom and ariaLabel default
 * to empty strings, not null. The generated equals and hashCode cover every field, including
 * modifier and onClick. Two instances built with separately created click lambdas therefore
 * usually compare unequal.
 */
@Stable
data class ButtonAttributes(
    val modifier: Modifier = Modifier,
    val kind: ButtonType = ButtonType.PRIMARY,
    val icon: String? = null,
    val iconLeft: String? = null,
    val label: String,
    val size: ButtonSize = ButtonSize.MEDIUM,
    val state: ButtonState = ButtonState.Normal,
    val loading: Boolean = false,
    val disabled: Boolean = false,
    val fullWidth: Boolean = false,
    val contentDescription: String = "",
    val custom: String = "",
    val ariaLabel: String = "",
    val onClick: (() -> Unit)? = null
) : CoreSlot()
