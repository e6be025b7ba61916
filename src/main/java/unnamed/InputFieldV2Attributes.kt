/*
 * Holds every setting for a version-two input field as one immutable value: its look (size, type,
 * state, slots), its text content, its keyboard options and its event callbacks. All properties
 * are read-only constructor parameters with defaults, so callers pass only what differs.
 * Hand-written equals, hashCode and toString cover all 31 properties in the same declaration
 * order. Compose can therefore treat two instances with equal contents as the same input and skip
 * work, while any changed property marks the value as different.
 */
package unnamed

import androidx.compose.ui.focus.FocusState

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState
import com.galsavik.ds.compose.jdsInputFieldV2.JDSInputFieldV2Size
import com.galsavik.ds.compose.jdsInputFieldV2.JDSInputFieldV2Type
import kotlinx.collections.immutable.persistentListOf

@Stable
class InputFieldV2Attributes(
    val modifier: Modifier = Modifier,
    val size: JDSInputFieldV2Size = JDSInputFieldV2Size.Medium,
    val type: JDSInputFieldV2Type = JDSInputFieldV2Type.Text,
    val disabled: Boolean = false,
    val state: JDSFeedbackBlockState = JDSFeedbackBlockState.None,
    val suffix: ImmutableList<CoreSlot> = persistentListOf(),
    val prefix: ImmutableList<CoreSlot> = persistentListOf(),
    val info: (@Composable () -> Unit)? = null,
    val dynamicButtonText: String = "",
    val id: String = "",
    val label: String = "",
    val helperText: String = "",
    val stateText: String = "",
    val dynamicText: String = "",
    val value: String = "",
    val name: String = "",
    val placeholder: String = "",
    val maxLength: Int? = null,
    val pattern: String = "",
    val required: Boolean = false,
    val focusRequester: FocusRequester? = null,
    val imeAction: ImeAction = ImeAction.Default,
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    val custom: String = "",
    val accessibility: InputFieldV2Accessibility = InputFieldV2Accessibility(),
    val onButtonClick: (() -> Unit)? = null,
    val onSuffixClick: (() -> Unit)? = null,
    val onPrefixClick: (() -> Unit)? = null,
    val onChange: ((String?) -> Unit)? = null,
    val onSubmit: ((String?) -> Unit)? = null,
    val onFocus: ((FocusState?) -> Unit)? = null,
) : CoreSlot() {
    /**
     * Compares all 31 properties in declaration order and returns false at the first mismatch, so
     * cheap checks on the visual settings run before the string and callback checks.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is-check also admits subclasses of this class, not only exact instances.
        if (other !is InputFieldV2Attributes) return false

        // Modifier equality follows the Modifier implementation, so a chain rebuilt with the same
        // elements can compare equal to the previous one.
        if (modifier != other.modifier) return false
        if (size != other.size) return false
        if (type != other.type) return false
        if (disabled != other.disabled) return false
        if (state != other.state) return false
        if (suffix != other.suffix) return false
        if (prefix != other.prefix) return false
        // Kotlin lambdas use identity equality by default. A lambda created anew on each call
        // therefore makes two otherwise identical instances unequal, and the same applies to the
        // on-callbacks below.
        if (info != other.info) return false
        if (dynamicButtonText != other.dynamicButtonText) return false
        if (id != other.id) return false
        if (label != other.label) return false
        if (helperText != other.helperText) return false
        if (stateText != other.stateText) return false
        if (dynamicText != other.dynamicText) return false
        if (value != other.value) return false
        if (name != other.name) return false
        if (placeholder != other.placeholder) return false
        // A null maxLength differs from 0 here, because null != 0 in Kotlin.
        if (maxLength != other.maxLength) return false
        if (pattern != other.pattern) return false
        if (required != other.required) return false
        if (focusRequester != other.focusRequester) return false
        if (imeAction != other.imeAction) return false
        if (capitalization != other.capitalization) return false
        if (custom != other.custom) return false
        if (accessibility != other.accessibility) return false
        if (onButtonClick != other.onButtonClick) return false
        if (onSuffixClick != other.onSuffixClick) return false
        if (onPrefixClick != other.onPrefixClick) return false
        if (onChange != other.onChange) return false
        if (onSubmit != other.onSubmit) return false
        if (onFocus != other.onFocus) return false

        // Reaching this point means every property matched.
        return true
    }

    /**
     * Folds each property's hash into the running result with the usual multiply-by-31 step. Int
     * overflow wraps silently, so large values are expected and harmless.
     */
    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + type.hashCode()
        // A Boolean contributes 1 or 0. For example, disabled = true gives 31 * result + 1.
        result = 31 * result + (if (disabled) 1 else 0)
        result = 31 * result + state.hashCode()
        result = 31 * result + suffix.hashCode()
        result = 31 * result + prefix.hashCode()
        // Null nullable properties contribute 0, which matches equals treating two nulls as equal.
        result = 31 * result + (info?.hashCode() ?: 0)
        result = 31 * result + dynamicButtonText.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + helperText.hashCode()
        result = 31 * result + stateText.hashCode()
        result = 31 * result + dynamicText.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + placeholder.hashCode()
        // Null and 0 both contribute 0, so maxLength = null and maxLength = 0 hash alike. Equals
        // still tells them apart; this only causes a hash collision.
        result = 31 * result + (maxLength ?: 0)
        result = 31 * result + pattern.hashCode()
        result = 31 * result + (if (required) 1 else 0)
        result = 31 * result + (focusRequester?.hashCode() ?: 0)
        result = 31 * result + imeAction.hashCode()
        result = 31 * result + capitalization.hashCode()
        result = 31 * result + custom.hashCode()
        result = 31 * result + accessibility.hashCode()
        result = 31 * result + (onButtonClick?.hashCode() ?: 0)
        result = 31 * result + (onSuffixClick?.hashCode() ?: 0)
        result = 31 * result + (onPrefixClick?.hashCode() ?: 0)
        result = 31 * result + (onChange?.hashCode() ?: 0)
        result = 31 * result + (onSubmit?.hashCode() ?: 0)
        result = 31 * result + (onFocus?.hashCode() ?: 0)
        // Properties equal under equals produce identical contributions at every step, so equal
        // instances always share a hash.
        return result
    }

    /**
     * Prints every property as name=value in declaration order. Lambdas and the focus requester
     * show their default object text rather than their contents.
     */
    override fun toString(): String {
        // The printed prefix is this literal, not the class name, so log searches should match
        // this text.
        return "JDSInputFieldV2Attributes(" +
                "modifier=$modifier, " +
                "size=$size, " +
                "type=$type, " +
                "disabled=$disabled, " +
                "state=$state, " +
                "suffix=$suffix, " +
                "prefix=$prefix, " +
                "info=$info, " +
                "dynamicButtonText=$dynamicButtonText, " +
                "id=$id, " +
                "label=$label, " +
                "helperText=$helperText, " +
                "stateText=$stateText, " +
                "dynamicText=$dynamicText, " +
                "value=$value, " +
                "name=$name, " +
                "placeholder=$placeholder, " +
                "maxLength=$maxLength, " +
                "pattern=$pattern, " +
                "required=$required, " +
                "focusRequester=$focusRequester, " +
                "imeAction=$imeAction, " +
                "capitalization=$capitalization, " +
                "custom=$custom, " +
                "accessibility=$accessibility, " +
                "onButtonClick=$onButtonClick, " +
                "onSuffixClick=$onSuffixClick, " +
                "onPrefixClick=$onPrefixClick, " +
                "onChange=$onChange, " +
                "onSubmit=$onSubmit, " +
                "onFocus=$onFocus" +
                ")"
    }

}
