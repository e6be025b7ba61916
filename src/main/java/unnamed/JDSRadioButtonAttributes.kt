package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState
import com.galsavik.ds.compose.jdsRadioButton.JDSRadioButtonSize

/**
 * Data class for JDSRadioButtonAttributes
 * @param modifier Modifier for the JDSRadioButton
 * @param size Size of JDSRadioButton, defaults to Medium.
 * @param checked Flag to turn radio button ON or OFF, default is false.
 * @param disabled Flag to disable radio button, default is false.
 * @param helperText content text for feedback,
 * @param label content text for label,
 * @param stateText content text for state,
 * @param state state for Feedback Block, defaults to None.
 * @param accessibility accessibility properties for jds radio button,
 * @param onClick click callback .
 */
@Stable
data class JDSRadioButtonAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSRadioButtonSize = JDSRadioButtonSize.Medium,
    val checked: Boolean = false,
    val disabled: Boolean = false,
    val helperText: String = "",
    val label: String = "",
    val stateText: String = "",
    val state: JDSFeedbackBlockState = JDSFeedbackBlockState.None,
    val custom: String = "",
    val accessibility: JDSRadioButtonAccessibility = JDSRadioButtonAccessibility(),
    val onClick: (() -> Unit)? = null
) : CoreSlot()
