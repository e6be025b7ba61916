package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState

/**
 * Settings of a whole input code (JDSInputCode): codeLength cells, 6 when null; value is split
 * into one character per cell. onFocus gets the cell index with its focus state.
 */
@Stable
data class InputCodeItem(
    val modifier: Modifier = Modifier,
    val codeLength: Int? = null,
    val value: Int? = null,
    val placeholder: String = "",
    val helperText: String = "",
    val state: JDSFeedbackBlockState = JDSFeedbackBlockState.None,
    val stateText: String = "",
    val disabled: Boolean = false,
    val required: Boolean = false,
    val secureText: Boolean = false,
    val focusRequester: FocusRequester? = null,
    val accessibility: JDSInputCodeAccessibility = JDSInputCodeAccessibility(),
    val custom: String = "",
    val onChange: ((String) -> Unit)? = null,
    val onSubmit: ((String) -> Unit)? = null,
    val onFocus: ((Int, FocusState) -> Unit)? = null,
) : CoreSlot()
