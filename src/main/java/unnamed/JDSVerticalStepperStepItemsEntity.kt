/*
 * Describes one vertical stepper step as read-only values; every field has a default, so a bare
 * call gives an Inactive, Both-direction, Normal step.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotActiveState
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotState
import com.galsavik.ds.compose.jdsVerticalStepItem.JDSVerticalStepItemDirection

/**
 * index is a String, not an Int; icon and content stay null unless given.
 */
@Stable
data class JDSVerticalStepperStepItemsEntity(
    val state:JDSStepperDotState=JDSStepperDotState.Inactive,
    val label: String = "",
    val index: String = "",
    val icon: String? = null,
    val direction:JDSVerticalStepItemDirection=JDSVerticalStepItemDirection.Both,
    val content: CoreSlot?=null,
    val activeState:JDSStepperDotActiveState =JDSStepperDotActiveState.Normal
)
