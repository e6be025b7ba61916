/*
 * Holds spinner settings in eight read-only properties and gives them value semantics by hand on a
 * CoreSlot subclass. equals, hashCode and toString all cover the same eight fields, so two
 * instances with equal fields compare equal, hash the same and print alike. The @FloatRange on
 * value is a lint annotation only, so nothing here rejects or clamps a value outside 0 to 1. A
 * null value is allowed and treated as a distinct state.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.annotation.FloatRange
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.loader.spinner.SpinnerAppearance
import com.galsavik.ds.compose.loader.spinner.SpinnerLabelPosition
import com.galsavik.ds.compose.loader.spinner.SpinnerSize

@Deprecated("Please use JDSSpinnerAttributes", ReplaceWith("JDSSpinnerAttributes"))
@Stable
class SpinnerAttributes(
    val modifier: Modifier = Modifier,
    val labelPosition: SpinnerLabelPosition = SpinnerLabelPosition.Right,
    val size: SpinnerSize = SpinnerSize.Medium,
    val kind: SpinnerAppearance = SpinnerAppearance.Normal,
    val label: String = "",
    val isOverlay: Boolean = false,
    @FloatRange(from = 0.0, to = 1.0) val value: Float? = null,
    val custom: String = "",
) : CoreSlot() {

    override fun equals(other: Any?): Boolean {
        // Same-reference shortcut; the field checks below run only for distinct instances.
        if (this === other) return true
        // Rejects any non-SpinnerAttributes, including another CoreSlot with matching fields.
        if (other !is SpinnerAttributes) return false

        // modifier takes part in equality, so two otherwise identical instances differ if their
        // Modifier values are not equal.
        if (modifier != other.modifier) return false
        if (labelPosition != other.labelPosition) return false
        if (size != other.size) return false
        if (kind != other.kind) return false
        if (label != other.label) return false
        if (isOverlay != other.isOverlay) return false
        if (value != other.value) return false
        if (custom != other.custom) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, keeping equal instances on
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + labelPosition.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + label.hashCode()
        // A Boolean contributes 1 or 0; for example, isOverlay true adds 1 after the running
        // result is multiplied by 31.
        result = 31 * result + (if (isOverlay) 1 else 0)
        // A null value contributes 0, the same slot a Float would fill with its own hash.
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + custom.hashCode()
        return result
    }

    override fun toString(): String {
        return "SpinnerAttributes(" +
                "modifier=$modifier, " +
                "labelPosition=$labelPosition, " +
                "size=$size, " +
                "kind=$kind, " +
                "label=$label, " +
                "isOverlay=$isOverlay, " +
                "value=$value, " +
                "custom=$custom" +
                ")"
    }
}
