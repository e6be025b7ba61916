/*
 * Derives display values for an input field from its attributes plus two pieces of UI state the
 * caller tracks: whether the field is focused and whether a password is shown. The label, prefix,
 * suffix and input type are computed from these inputs, and the prefix and suffix slots come back
 * as recolored copies of the attribute slots. Most event handlers are returned as given. The class
 * holds no state and can be built only through create.
 */
package com.galsavik.ds.compose.jdsInputField

import androidx.compose.ui.platform.LocalDensity

import jio.cloud.drive.R
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.icon.IconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsInput.JDSInputType
import com.galsavik.ds.compose.jdsText.JDSTextColor
import unnamed.JDSInputFieldAttributes
import androidx.compose.ui.focus.FocusState
import unnamed.IconAttributes
import unnamed.JDSIconAttributes
import unnamed.PhoneDropdownAttributes
/**
 * Business logic for [JDSInputField].
 */
class JDSInputFieldBusinessLogic private constructor() {
    fun hasPrefix(item: JDSInputFieldAttributes): Boolean {
        return item.prefix !== null
    }

    fun hasSuffix(item: JDSInputFieldAttributes): Boolean {
        return item.suffix !== null
    }

    /**
     * Ignores the attributes and echoes the caller's focus flag.
     */
    fun inputFocus(item: JDSInputFieldAttributes, isInputFieldFocussed: Boolean): Boolean {
        return isInputFieldFocussed
    }

    fun label(item: JDSInputFieldAttributes): String {
        // Required fields get a trailing space and asterisk, so "Name" becomes "Name *"; otherwise
        // the label is returned unchanged.
        return if (item.required) item.label + " *" else item.label
    }

    fun labelFocus(item: JDSInputFieldAttributes, isInputFieldFocussed: Boolean): Boolean {
        // Reports true whenever the field is focused or has text to show, either a value or a
        // placeholder, so an empty unfocused field with a non-empty placeholder still yields true.
        return isInputFieldFocussed || item.value.isNotEmpty() || item.placeholder.isNotEmpty()
    }

    /**
     * Label offset from the top: [px] converted to dp, plus 8.
     */
    @Composable
    fun labelOffset(item: JDSInputFieldAttributes, px: Int): Int {
        val scale = LocalDensity.current
        // Converts pixels to dp using the current density and truncates toward zero; for example,
        // 30 px at density 2.0 gives 15 dp, so the method returns 23.
        val offsetFromTop = with(scale) { px.toDp() }.value.toInt()

        return offsetFromTop + 8
    }

    fun onChange(item: JDSInputFieldAttributes): ((String) -> Unit)? {
        return item.onChange
    }

    fun onFocus(item: JDSInputFieldAttributes): ((FocusState) -> Unit)? {
        // Always returns a non-null wrapper, so a focus listener can be attached even when no
        // onFocus attribute is set; the safe call then turns each focus event into a no-op.
        return { focusState ->
            item.onFocus?.invoke(focusState)
        }
    }

    fun onPrefixClick(item: JDSInputFieldAttributes): (() -> Unit)? {
        return item.onPrefixClick
    }

    fun onSubmit(item: JDSInputFieldAttributes): ((String) -> Unit)? {
        return item.onSubmit
    }

    fun onSuffixClick(item: JDSInputFieldAttributes): (() -> Unit)? {
        return item.onSuffixClick
    }

    fun prefix(item: JDSInputFieldAttributes): CoreSlot? {
        // Only the three listed slot types are copied with a new color; any other slot, or null,
        // passes through unchanged.
        return when (item.prefix) {
            is IconAttributes -> {
                (item.prefix as IconAttributes).copy(color = IconColor.PrimaryGrey80)
            }

            is JDSIconAttributes -> {
                (item.prefix as JDSIconAttributes).copy(color = JDSIconColor.PrimaryGrey80)
            }

            is PhoneDropdownAttributes -> {
                // The country code is drawn in the darker grey once the field has a value and in
                // the lighter grey while it is empty.
                val countryCodeColor = if (item.value.isNotEmpty()) {
                    JDSTextColor.PrimaryGrey100
                } else {
                    JDSTextColor.PrimaryGrey60
                }
                (item.prefix as PhoneDropdownAttributes).copy(countryCodeColor = countryCodeColor)
            }

            else -> {
                item.prefix
            }
        }
    }

    fun shouldReturn(item: JDSInputFieldAttributes): Boolean {
        // Always false, so this check never stops the field before rendering.
        return false
    }

    fun suffix(item: JDSInputFieldAttributes, isPasswordVisible: Boolean): CoreSlot? {
        return when {
            item.suffix is IconAttributes -> {
                // For password inputs the suffix icon becomes a visibility toggle that reflects
                // the current state; other input types keep their icon and are only recolored.
                val isPasswordVisibleIcon = item.type == JDSInputType.Password
                if (isPasswordVisibleIcon) {
                    val passwordToggleIcon = if (isPasswordVisible) {
                        // The drawable resource id is stored in ic as its decimal string.
                        R.drawable.ic_jds_visible
                    } else {
                        R.drawable.ic_jds_visible_off
                    }
                    (item.suffix as IconAttributes).copy(
                        color = IconColor.PrimaryGrey80,
                        ic = passwordToggleIcon.toString(),
                    )
                } else {
                    (item.suffix as IconAttributes).copy(color = IconColor.PrimaryGrey80)
                }
            }

            item.suffix is JDSIconAttributes -> {
                // Same toggle rule as the IconAttributes branch, using the JDS icon and color
                // types.
                val isPasswordVisibleIcon = item.type == JDSInputType.Password
                if (isPasswordVisibleIcon) {
                    val passwordToggleIcon = if (isPasswordVisible) {
                        R.drawable.ic_jds_visible
                    } else {
                        R.drawable.ic_jds_visible_off
                    }
                    (item.suffix as JDSIconAttributes).copy(
                        color = JDSIconColor.PrimaryGrey80,
                        ic = passwordToggleIcon.toString(),
                    )
                } else {
                    (item.suffix as JDSIconAttributes).copy(color = JDSIconColor.PrimaryGrey80)
                }
            }

            else -> {
                item.suffix
            }
        }
    }

    fun type(item: JDSInputFieldAttributes, isPasswordVisible: Boolean): String {
        // A visible password is treated as plain text: Password with isPasswordVisible true yields
        // Text's value, while a hidden password or any other type yields its own value.
        return if (item.type == JDSInputType.Password && isPasswordVisible) JDSInputType.Text.value else item.type.value
    }

    companion object {
        /**
         * This is the only way to obtain an instance, because the constructor is private; each
         * call returns a new object.
         */
        fun create(): JDSInputFieldBusinessLogic {
            return JDSInputFieldBusinessLogic()
        }
    }
}
