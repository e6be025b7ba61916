/*
 * Carries the settings for one stepper dot as a CoreSlot, marked @Stable for Compose and compared
 * by value over all seven properties. Equals, hashCode and toString each list every property, so a
 * new property must be added to all three to keep equal objects hashing alike.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotActiveState
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotItemsType
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotState

@Stable
class StepperDotAttributes(
    val modifier: Modifier = Modifier,
    val itemsType: JDSStepperDotItemsType = JDSStepperDotItemsType.Numbered,
    val activeState: JDSStepperDotActiveState = JDSStepperDotActiveState.Normal,
    val state: JDSStepperDotState = JDSStepperDotState.Inactive,
    val index: String = "",
    val icon: String? = null,
    val custom: String = ""
) : CoreSlot() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StepperDotAttributes) return false

        if (modifier != other.modifier) return false
        if (itemsType != other.itemsType) return false
        if (activeState != other.activeState) return false
        if (state != other.state) return false
        if (index != other.index) return false
        if (icon != other.icon) return false
        if (custom != other.custom) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field in declaration order, so swapping two
        // fields changes the hash; Int overflow simply wraps.
        var result = modifier.hashCode()
        result = 31 * result + itemsType.hashCode()
        result = 31 * result + activeState.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + index.hashCode()
        // A null icon adds 0, so it hashes like an icon whose hash is 0.
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + custom.hashCode()
        return result
    }

    override fun toString(): String {
        return "JDSStepperDotAttributes(modifier=$modifier, itemsType=$itemsType, activeState=$activeState, state=$state, index=$index, icon=$icon, custom=$custom)"
    }
}
