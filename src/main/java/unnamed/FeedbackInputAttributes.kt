/*
 * Gathers the attributes of a design-system input field into one immutable data class with
 * defaults, so callers name only what they change. Because it extends CoreSlot, an instance can go
 * wherever a slot is expected. A null callback means that event has no handler.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization

import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState
import com.galsavik.ds.compose.jdsInput.JDSInputType

/**
 * Stable tells Compose it may skip recomposition when an equal instance is passed. Data class
 * equality compares every property, lambdas included, so passing a new lambda instance can make
 * otherwise identical attributes unequal.
 */
@Stable
data class JDSInputFieldAttributes(
    val modifier: Modifier = Modifier,
    val disabled: Boolean = false,
    val state: JDSFeedbackBlockState = JDSFeedbackBlockState.None,
    val type: JDSInputType = JDSInputType.Text,
    val suffix: CoreSlot? = null,
    val prefix: CoreSlot? = null,
    val id: String = "",
    val label: String = "",
    val helperText: String = "",
    val stateText: String = "",
    val value: String = "",
    val name: String = "",
    val placeholder: String = "",
    val maxLength: Int? = null,
    val pattern: String = "",
    val required: Boolean = false,
    val focusRequester: FocusRequester? = null,
    val imeAction: ImeAction = ImeAction.Unspecified,
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.Sentences,
    val semantics: String = "",
    val custom: String = "",
    val accessibility: AccessibilityAttributes = AccessibilityAttributes(),
    val onSuffixClick: (() -> Unit)? = null,
    val onPrefixSlotWidth: ((Int) -> Unit)? = null,
    val onPrefixClick: (() -> Unit)? = null,
    val onChange: ((String) -> Unit)? = null,
    val onSubmit: ((String) -> Unit)? = null,
    val onFocus: ((FocusState) -> Unit)? = null,
) : CoreSlot()
