/*
 * Holds a slider's configuration and callbacks as one immutable value for Compose, marked @Stable.
 * It supplies equals, hashCode and toString by hand over every property, so the runtime can tell
 * when two attribute sets differ. Two instances are equal only when each property, both lambdas
 * included, compares equal.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState

/**
 * A Stable class that holds the attributes of the slider.
 *
 * @param min Minimum value of the slider.
 * @param max Maximum value of the slider.
 * @param step Step size of the slider.
 * @param value Current value of the slider.
 * @param editableTextBox Optional parameter to render the slider with a text box. Default value false.
 * @param onValueChange The lambda in which value should be updated.
 */
@Stable
public class SliderAttributes(
    val modifier: Modifier = Modifier,
    val editableTextBox: Boolean = false,
    val disabled: Boolean = false,
    val state: JDSFeedbackBlockState = JDSFeedbackBlockState.None,
    val step: Int? = null,
    val min: Float? = null,
    val max: Float? = null,
    val value: Float? = null,
    val required: Boolean = false,
    val helperText: String = "",
    val label: String = "",
    val labelMax: String = "",
    val stateText: String = "",
    val id: String = "",
    val name: String = "",
    val valueSuffix: String = "",
    val placeholder: String = "",
    val labelMin: String = "",
    val custom: String = "",
    val accessibility: JDSSliderAccessibility = JDSSliderAccessibility(),

    /**
     * Called when value changes.
     */

    val onValueChange: ((Float) -> Unit)? = null,
    val onChange: ((Float) -> Unit)? = null
): CoreSlot() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SliderAttributes) return false

        if (modifier != other.modifier) return false
        if (editableTextBox != other.editableTextBox) return false
        if (disabled != other.disabled) return false
        if (state != other.state) return false
        if (step != other.step) return false
        if (min != other.min) return false
        if (max != other.max) return false
        if (value != other.value) return false
        if (required != other.required) return false
        if (helperText != other.helperText) return false
        if (label != other.label) return false
        if (labelMax != other.labelMax) return false
        if (stateText != other.stateText) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (valueSuffix != other.valueSuffix) return false
        if (placeholder != other.placeholder) return false
        if (labelMin != other.labelMin) return false
        if (custom != other.custom) return false
        if (accessibility != other.accessibility) return false
        // Lambdas have no structural equality, so two separately created lambdas with identical
        // bodies compare unequal and make the whole attribute set unequal, unless the same
        // instance is reused.
        if (onValueChange != other.onValueChange) return false
        if (onChange != other.onChange) return false

        return true
    }


    override fun hashCode(): Int {
        // The hash starts from modifier and folds in each property in the same order as equals, as
        // result = 31 * result + next. For example, a modifier hash h with editableTextBox true
        // gives 31h + 1 after the second step. Booleans add 1 or 0, and null numbers add 0.
        var result = modifier.hashCode()
        result = 31 * result + (if (editableTextBox) 1 else 0)
        result = 31 * result + (if (disabled) 1 else 0)
        result = 31 * result + state.hashCode()
        result = 31 * result + (step?.hashCode() ?: 0)
        result = 31 * result + (min?.hashCode() ?: 0)
        result = 31 * result + (max?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (if (required) 1 else 0)
        result = 31 * result + helperText.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + labelMax.hashCode()
        result = 31 * result + stateText.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + valueSuffix.hashCode()
        result = 31 * result + placeholder.hashCode()
        result = 31 * result + labelMin.hashCode()
        result = 31 * result + custom.hashCode()
        result = 31 * result + accessibility.hashCode()
        // hashCode on a nullable function type uses Kotlin's Any? extension, which yields 0 for
        // null, so missing callbacks hash like a zero term.
        result = 31 * result + onValueChange.hashCode()
        result = 31 * result + onChange.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed name is JDSSliderAttributes rather than the class name, so log searches
        // should use that prefix.
        return "JDSSliderAttributes(modifier=$modifier, editableTextBox=$editableTextBox, disabled=$disabled, state=$state, step=$step, min=$min, max=$max, value=$value, required=$required, helperText=$helperText, label=$label, labelMax=$labelMax, stateText=$stateText, id=$id, name=$name, valueSuffix=$valueSuffix, placeholder=$placeholder, labelMin=$labelMin, custom=$custom, accessibility=$accessibility, onValueChange=$onValueChange, onChange=$onChange)"
    }



}
