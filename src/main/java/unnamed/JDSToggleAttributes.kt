package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState
import com.galsavik.ds.compose.jdsToggle.JDSToggleLabelPosition
import com.galsavik.ds.compose.jdsToggle.JDSToggleSize

/** A toggle as CoreToggle builds it and JDSToggle draws it; labelInfo holds its aria label. */
@Stable
data class JDSToggleAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSToggleSize = JDSToggleSize.Medium,
    val labelPosition: JDSToggleLabelPosition = JDSToggleLabelPosition.Left,
    val state: JDSFeedbackBlockState = JDSFeedbackBlockState.None,
    val checked: Boolean = false,
    val disabled: Boolean = false,
    val stateText: String = "",
    val label: String = "",
    val icon: String? = null,
    val helperText: String = "",
    val custom: String = "",
    val labelInfo: JDSToggleAccessibility = JDSToggleAccessibility(),
    val onClick: (() -> Unit)? = null,
    val onPrefixClick: (() -> Unit)? = null,
) : CoreSlot()
