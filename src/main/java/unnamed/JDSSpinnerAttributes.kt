package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.jdsSpinner.JDSSpinnerKind
import com.galsavik.ds.compose.jdsSpinner.JDSSpinnerLabelPosition
import com.galsavik.ds.compose.jdsSpinner.JDSSpinnerSize

/**
 * Settings of a spinner (JDSSpinner). value, when set, is the progress from 0 to 1.
 */
@Stable
data class JDSSpinnerAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSSpinnerSize = JDSSpinnerSize.Medium,
    val labelPosition: JDSSpinnerLabelPosition = JDSSpinnerLabelPosition.Right,
    val kind: JDSSpinnerKind = JDSSpinnerKind.Normal,
    val label: String = "",
    val isOverlay: Boolean = false,
    val value: Float? = null,
    val custom: String = "",
) : CoreSlot()
