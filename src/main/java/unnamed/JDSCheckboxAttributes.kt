/*
 * Immutable bundle of checkbox settings passed as a CoreSlot and marked Stable for Compose. Every
 * field has a default, so a bare instance describes an enabled, unchecked, determinate Medium
 * checkbox with state None and no click handler.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsCheckbox.JDSCheckboxSize
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState

@Stable
data class JDSCheckboxAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSCheckboxSize = JDSCheckboxSize.Medium,
    val indeterminate: Boolean = false,
    val checked: Boolean = false,
    val disabled: Boolean = false,
    val state: JDSFeedbackBlockState = JDSFeedbackBlockState.None,
    val helperText: String = "",
    val label: String = "",
    val stateText: String = "",
    val custom: String = "",
    val accessibility: CheckboxAccessibility = CheckboxAccessibility(),
    val onClick: ((Boolean, Boolean) -> Unit)? = null
) : CoreSlot()
