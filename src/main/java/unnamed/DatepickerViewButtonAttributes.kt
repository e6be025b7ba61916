/*
 * Carries a datepicker view button's settings as a CoreSlot value whose equals, hashCode and
 * toString cover all six constructor properties. Both the modifier and the onSelect callback are
 * compared with !=, so equality also depends on those objects' own equals.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

@Stable
class DatepickerViewButtonAttributes (
    val modifier: Modifier = Modifier,
     val disabled: Boolean = false,
     val selected: Boolean = false,
     val name: String = "",
     val custom: String = "",
    val onSelect:((datetime: String) -> Unit)? = null
) : CoreSlot(){
     override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DatepickerViewButtonAttributes) return false


        if (this.modifier != other.modifier) return false
        if (this.disabled != other.disabled) return false
        if (this.selected != other.selected) return false
        if (this.name != other.name) return false
        if (this.custom != other.custom) return false
        if (this.onSelect != other.onSelect) return false

        return true
    }

     override fun hashCode(): Int {
        var result = this.modifier.hashCode()
        // Each Boolean folds in as 1 or 0. For example, with disabled true and selected false, the
        // running value becomes 31 * m + 1 and then 31 * that + 0.
        result = 31 * result + if(this.disabled)1 else 0
        result = 31 * result + if(this.selected)1 else 0
        result = 31 * result + this.name.hashCode()
        result = 31 * result + this.custom.hashCode()
        // A null onSelect adds 0, so two instances with null callbacks can hash alike, which
        // matches equals treating them as equal.
        result = 31 * result + (onSelect?.hashCode() ?: 0)
        return result
    }
override fun toString(): String {
        return "JDSDatepickerViewButtonAttributes(modifier=$modifier, disabled=$disabled, selected=$selected, name=$name, custom=$custom, onSelect=$onSelect)"
    }
}
