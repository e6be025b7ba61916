/*
 * Bundles the settings and optional callbacks for one input-code item into an immutable value,
 * with equals, hashCode and toString over all twelve properties. This lets Compose compare two
 * instances field by field. The focus requester and the callbacks are nullable, and they count
 * toward equality and hashing like every other property.
 */
package unnamed

import androidx.compose.ui.focus.FocusState

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState

@Stable
class JDSInputCodeItemAttributes(
    val modifier: Modifier = Modifier,
    val disabled: Boolean = false,
    val secureText: Boolean = false,
    val state: JDSFeedbackBlockState = JDSFeedbackBlockState.None,
    val value: Int? = null,
    val placeholder: String = "",
    val required: Boolean = false,
    val focusRequester: FocusRequester? = null,
    val custom: String = "",
    val onChange: ((String) -> Unit)? = null,
    val onSubmit: ((String) -> Unit)? = null,
    val onFocus: ((FocusState) -> Unit)? = null
) : CoreSlot() {
    /**
     * Compares all twelve fields, the Modifier chain and the callbacks included, and stops at the
     * first difference. A null callback equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JDSInputCodeItemAttributes) return false

        if (modifier != other.modifier) return false
        if (disabled != other.disabled) return false
        if (secureText != other.secureText) return false
        if (state != other.state) return false
        if (value != other.value) return false
        if (placeholder != other.placeholder) return false
        if (required != other.required) return false
        if (focusRequester != other.focusRequester) return false
        if (custom != other.custom) return false
        if (onChange != other.onChange) return false
        if (onSubmit != other.onSubmit) return false
        if (onFocus != other.onFocus) return false

        return true
    }

    /**
     * Mirrors equals field for field with a 31 multiplier, so equal instances hash equally. A null
     * value, focusRequester or callback adds 0, and a flag adds 1 or 0; for example, disabled=true
     * after a modifier hash m gives 31*m+1.
     */
    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + (if (disabled) 1 else 0)
        result = 31 * result + (if (secureText) 1 else 0)
        result = 31 * result + state.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + placeholder.hashCode()
        result = 31 * result + (if (required) 1 else 0)
        result = 31 * result + (focusRequester?.hashCode() ?: 0)
        result = 31 * result + custom.hashCode()
        result = 31 * result + (onChange?.hashCode() ?: 0)
        result = 31 * result + (onSubmit?.hashCode() ?: 0)
        result = 31 * result + (onFocus?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all twelve fields in declaration order and closes with a single character instead of
     * a string.
     */
    override fun toString(): String {
        return "JDSInputCodeItemAttributes(" +
                "modifier=$modifier, " +
                "disabled=$disabled, " +
                "secureText=$secureText, " +
                "state=$state, " +
                "value=$value, " +
                "placeholder=$placeholder, " +
                "required=$required, " +
                "focusRequester=$focusRequester, " +
                "custom=$custom, " +
                "onChange=$onChange, " +
                "onSubmit=$onSubmit, " +
                "onFocus=$onFocus" +
                ')'
    }
}
