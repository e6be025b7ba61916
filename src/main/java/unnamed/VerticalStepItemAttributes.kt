/*
 * Immutable attribute bundle for a vertical stepper item, which is itself a CoreSlot, so it can be
 * passed wherever slot content is expected.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotActiveState
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotItemsType
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotState
import com.galsavik.ds.compose.jdsVerticalStepItem.JDSVerticalStepItemDirection

/**
 * With no arguments it describes an inactive, numbered, normal-state item with direction Both, an
 * empty label and index, and no icon or content.
 */
@Stable
data class JDSVerticalStepItemAttributes(
    val modifier: Modifier = Modifier,
    val direction: JDSVerticalStepItemDirection = JDSVerticalStepItemDirection.Both,
    val state: JDSStepperDotState = JDSStepperDotState.Inactive,
    val content: CoreSlot? = null,
    val label: String = "",
    val index: String = "",
    val icon: String? = null,
    val itemsType: JDSStepperDotItemsType = JDSStepperDotItemsType.Numbered,
    val activeState: JDSStepperDotActiveState = JDSStepperDotActiveState.Normal,
    val custom: String = "",
) : CoreSlot()
