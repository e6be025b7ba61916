package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.checkbox.JdsCheckBoxSize
import com.galsavik.ds.compose.inputField.ComponentState

/**
 * @param modifier Modifier of the component.
 * @param checked status of the checkbox
 * @param indeterminate If indeterminate is true it will show indeterminate state
 * @param size value to determine the size of checkbox [JdsCheckBoxSize]
 * @param state value to determine the state of checkbox [ComponentState]
 * @param disabled If `true`, the component will be disabled
 * @param stateText Full text to be displayed
 * @param label Label to be displayed
 * @param helperText The helper text that should be displayed
 * @param custom customization for component
 * @param onClick lambda expression
 */
@Deprecated(
    message = "Please use JDSCheckboxAttributes",
    replaceWith = ReplaceWith("JDSCheckboxAttributes")
)
/**
 * stateText, label and helperText have no defaults, so every caller must pass them; the rest
 * default to an unchecked, enabled, medium checkbox with no click handler.
 */
@Stable
data class CheckboxAttributes(
    val modifier: Modifier = Modifier,
    val checked: Boolean = false,
    val indeterminate: Boolean = false,
    val size: JdsCheckBoxSize = JdsCheckBoxSize.MEDIUM,
    val state: ComponentState = ComponentState.None,
    val disabled: Boolean = false,
    val stateText: String,
    val label: String,
    val helperText: String,
    val custom: String = "",
    val onClick: ((Boolean, Boolean) -> Unit)? = null
)
