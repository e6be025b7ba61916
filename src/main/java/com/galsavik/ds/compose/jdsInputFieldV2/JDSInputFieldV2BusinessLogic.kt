/*
 * Turns an InputFieldV2Attributes into the values the field renderer consumes: the label with a
 * required marker, the event callbacks passed through unchanged, and recoloured prefix and suffix
 * slot lists. Each method reads only its argument and keeps no state, so callers may use them in
 * any order and as often as they like; the private constructor leaves create() as the only way to
 * get an instance.
 */
package com.galsavik.ds.compose.jdsInputFieldV2

import com.galsavik.ds.compose.core.common.CoreSlot
import com.galsavik.ds.compose.icon.IconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsText.JDSTextColor
import com.galsavik.ds.compose.text.CoreTextColor

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

import androidx.compose.ui.focus.FocusState
import unnamed.IconAttributes
import unnamed.InputFieldV2Attributes
import unnamed.JDSIconAttributes
import unnamed.JDSTextAttributes
import unnamed.PhoneDropdownAttributes
import unnamed.TextAttributes

class JDSInputFieldV2BusinessLogic private constructor() {
    companion object {
        fun create(): JDSInputFieldV2BusinessLogic = JDSInputFieldV2BusinessLogic()
    }

    /**
     * Always false, so a caller that checks it never skips drawing.
     */
    fun shouldReturn(item: InputFieldV2Attributes): Boolean {
        return false
    }

    /**
     * required is compared with true, so both null and false leave the label unchanged; for
     * example, label "Email" with required true gives "Email *".
     */
    fun label(item: InputFieldV2Attributes): String {
        return if (item.required == true) {
            "${item.label} *"
        } else {
            item.label
        }
    }

    fun onButtonClick(item: InputFieldV2Attributes): (() -> Unit)? {
        return item.onButtonClick
    }

    fun onSuffixClick(item: InputFieldV2Attributes): (() -> Unit)? {
        return item.onSuffixClick
    }

    fun onPrefixClick(item: InputFieldV2Attributes): (() -> Unit)? {
        return item.onPrefixClick
    }

    fun onChange(item: InputFieldV2Attributes): ((String) -> Unit)? {
        return item.onChange
    }

    fun onSubmit(item: InputFieldV2Attributes): ((String) -> Unit)? {
        return item.onSubmit
    }

    fun onFocus(item: InputFieldV2Attributes): ((FocusState) -> Unit)? {
        return item.onFocus
    }

    /**
     * Walks the prefix slots in order and rebuilds text and icon attributes via copy with color
     * PrimaryGrey80; a phone dropdown gets its country code in PrimaryGrey100 once item.value has
     * any character and PrimaryGrey60 while it is empty, and any other slot is kept as is, so the
     * result has the same length and order as item.prefix.
     */
    fun prefix(item: InputFieldV2Attributes): ImmutableList<CoreSlot> {
        val attributesList = mutableListOf<CoreSlot>()

        for (value in item.prefix) {
            val attributes =
                if (value is TextAttributes) value.copy(color = CoreTextColor.PrimaryGrey80) else (if (value is JDSTextAttributes) value.copy(
                    color = JDSTextColor.PrimaryGrey80
                ) else (if (value is IconAttributes) value.copy(color = IconColor.PrimaryGrey80) else (if (value is JDSIconAttributes) value.copy(
                    color = JDSIconColor.PrimaryGrey80
                ) else (if (value is PhoneDropdownAttributes) value.copy(
                    countryCodeColor = if (item.value.length > 0) JDSTextColor.PrimaryGrey100 else JDSTextColor.PrimaryGrey60
                ) else value))))
            attributesList.add(attributes)
        }

        return attributesList.toImmutableList()
    }

    /**
     * Like prefix, but only the two icon kinds are recoloured; text and every other slot type pass
     * through untouched.
     */
    fun suffix(item: InputFieldV2Attributes): ImmutableList<CoreSlot> {
        val attributesList = mutableListOf<CoreSlot>()

        for (value in item.suffix) {
            val attributes =
                if (value is IconAttributes) value.copy(color = IconColor.PrimaryGrey80) else (if (value is JDSIconAttributes) value.copy(
                    color = JDSIconColor.PrimaryGrey80
                ) else value)
            attributesList.add(attributes)
        }

        return attributesList.toImmutableList()
    }
}
