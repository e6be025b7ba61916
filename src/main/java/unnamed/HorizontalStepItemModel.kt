package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.jdsHorizontalStepItem.JDSHorizontalStepItemDirection
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotActiveState
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotItemsType
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotState

/**
 * One step of a horizontal stepper (HorizontalStepItem): its marker (state, active state, items
 * type, index or icon), label and the connector direction.
 */
@Stable
data class HorizontalStepItemModel(
    val modifier: Modifier = Modifier,
    val direction: JDSHorizontalStepItemDirection = JDSHorizontalStepItemDirection.Both,
    val activeState: JDSStepperDotActiveState = JDSStepperDotActiveState.Normal,
    val state: JDSStepperDotState = JDSStepperDotState.Inactive,
    val itemsType: JDSStepperDotItemsType = JDSStepperDotItemsType.Numbered,
    val index: String = "",
    val icon: String? = null,
    val label: String = "",
    val custom: String = "",
) : CoreSlot()
