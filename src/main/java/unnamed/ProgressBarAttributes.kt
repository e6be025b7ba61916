/*
 * Bundles the settings of a progress bar into one immutable data class that also extends CoreSlot.
 * A bare ProgressBarAttributes() gives a stretched, determinate bar with no feedback state, empty
 * texts and a null value.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState
import com.galsavik.ds.compose.jdsProgressBar.JDSProgressBarKind
import com.galsavik.ds.compose.jdsProgressBar.JDSProgressBarLabelPosition

@Stable
data class ProgressBarAttributes(
    val modifier: Modifier = Modifier,
    val labelPosition: JDSProgressBarLabelPosition = JDSProgressBarLabelPosition.Stretch,
    val kind: JDSProgressBarKind = JDSProgressBarKind.Determinate,
    val state: JDSFeedbackBlockState = JDSFeedbackBlockState.None,
    val label: String = "",
    val value: Float? = null,
    val valueLabel: String = "",
    val custom: String = "",
    val accessibility: Accessibility = Accessibility()
) : CoreSlot() {
    /**
     * Prints the JDS-prefixed name and lists each field by hand, so a newly added property will
     * not appear until it is added here.
     */
    override fun toString(): String =
        "JDSProgressBarAttributes(modifier=$modifier, labelPosition=$labelPosition, kind=$kind, state=$state" +
            ", label=$label, value=$value, valueLabel=$valueLabel, custom=$custom, accessibility=$accessibility)"
}
