/*
 * Bundles the settings of a radio button into one value; the defaults give an unchecked, enabled,
 * medium button in state None with empty texts.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.inputField.ComponentState
import com.galsavik.ds.compose.radioButton.RadioButtonSize

/**
 * The IDE can swap uses for JDSRadioButtonAttributes.
 */
@Deprecated(message = "Please use JDSRadioButtonAttributes",
    replaceWith = ReplaceWith("JDSRadioButtonAttributes"))
/**
 * equals compares onClick by reference, so a new lambda makes otherwise equal instances unequal.
 */
@Stable
data class RadioAttributes(
    val modifier: Modifier = Modifier,
    val checked: Boolean = false,
    val size: RadioButtonSize = com.galsavik.ds.compose.radioButton.RadioButtonSize.MEDIUM,
    val state: ComponentState = com.galsavik.ds.compose.inputField.ComponentState.None,
    val disabled: Boolean = false,
    val stateText: String = "",
    val label: String = "",
    val helperText: String = "",
    val custom: String = "",
    val onClick: (() -> Unit?)? = null
)
