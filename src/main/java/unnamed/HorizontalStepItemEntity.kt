/*
 * Immutable description of one step in a horizontal stepper. Its defaults describe an inactive,
 * normal step with empty text, no icon and a Both direction, and value equality covers every
 * property.
 */
package unnamed

import androidx.compose.runtime.Stable
import com.galsavik.ds.compose.jdsHorizontalStepItem.JDSHorizontalStepItemDirection
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotActiveState
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotState

@Stable
class JDSHorizontalStepperStepItemsEntity(
    val state: JDSStepperDotState = JDSStepperDotState.Inactive,
    val label: String = "",
    val index: String = "",
    val icon: String? = null,
    val activeState: JDSStepperDotActiveState = JDSStepperDotActiveState.Normal,
    val direction: JDSHorizontalStepItemDirection = JDSHorizontalStepItemDirection.Both
) {

    /**
     * Compares all six properties in declaration order; the nullable icon matches when both are
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JDSHorizontalStepperStepItemsEntity) return false

        val rv = other as JDSHorizontalStepperStepItemsEntity
        if (state != rv.state) return false
        if (label != rv.label) return false
        if (index != rv.index) return false
        if (icon != rv.icon) return false
        if (activeState != rv.activeState) return false
        if (direction != rv.direction) return false
        return true
    }

    /**
     * Folds fields with multiplier 31 in declaration order, and a null icon adds 0. Steps that
     * differ only by a null icon versus an icon hashing to 0 share a hash but still compare
     * unequal.
     */
    override fun hashCode(): Int {
        var i: Int
        i = (state.hashCode()) * 31
        i = (i + (label.hashCode())) * 31
        i = (i + (index.hashCode())) * 31
        i = (i + (icon?.hashCode() ?: 0)) * 31
        i = (i + (activeState.hashCode())) * 31
        i = (i + (direction.hashCode()))
        return i
    }

    override fun toString(): String {
        return "JDSHorizontalStepperStepItemsEntity(state=$state, label=$label, index=$index, icon=$icon, activeState=$activeState, direction=$direction)"
    }
}
