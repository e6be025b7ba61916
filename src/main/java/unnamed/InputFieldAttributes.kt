/*
 * Gathers the options for one input field into a single value object; only onChange lacks a
 * default, so every caller must pass it. Defaults describe an enabled, unrequired plain-text field
 * with empty strings, a maxLength of 256 and no slots, focus requester or optional callbacks.
 */
package unnamed

import androidx.compose.ui.focus.FocusState

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import com.galsavik.ds.compose.inputField.ComponentState
import com.galsavik.ds.compose.inputField.InputType

/**
 * Compose may skip recomposition when an equal instance arrives; lambda fields compare by
 * reference in the generated equals, so a freshly created lambda makes the instance unequal.
 */
@Stable
data class InputFieldAttributes(
    val modifier: Modifier = Modifier,
    val disabled: Boolean = false,
    val state: ComponentState = ComponentState.None,
    val type: InputType = InputType.Text,
    val label: String = "",
    val value: String = "",
    val placeholder: String = "",
    val semantics: String = "",
    val maxLength: Int = 256,
    val pattern: String = "",
    val stateText: String = "",
    val helperText: String = "",
    val prefix: CoreSlot? = null,
    val suffix: CoreSlot? = null,
    val focusRequester: FocusRequester? = null,
    val custom: String = "",
    val onChange: (String) -> Unit,
    val onFocus: ((FocusState) -> Unit)? = null,
    val onSuffixClick: (() -> Unit)? = null,
    val onPrefixClick: (() -> Unit)? = null,
    val required: Boolean = false,
    val imeAction: ImeAction = ImeAction.Default,
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.None
)
