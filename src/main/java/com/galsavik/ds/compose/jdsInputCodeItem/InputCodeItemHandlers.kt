/*
 * Builds the callbacks JDSInputCodeItem passes to its layers. The change callback forwards only
 * empty or integer-parsable text to the item, while the submit and focus callbacks lead to the
 * item's own callbacks.
 */
package com.galsavik.ds.compose.jdsInputCodeItem

import androidx.compose.ui.focus.FocusState
import unnamed.JDSInputCodeItemAttributes

class InputCodeItemHandlers {
    
    companion object {
        fun create(): InputCodeItemHandlers = InputCodeItemHandlers()
    }
    
    // Event handling logic for input code fields
    fun createOnChangeHandler(item: JDSInputCodeItemAttributes): ((String) -> Unit)? {
        return { value ->
            if (value.isEmpty() || value.toIntOrNull() != null) {
                item.onChange?.invoke(value)
            }
        }
    }
    
    fun getOnSubmit(item: JDSInputCodeItemAttributes): ((String) -> Unit)? = item.onSubmit
    
    fun isSubmitEnabled(item: JDSInputCodeItemAttributes): Boolean = false
    
    fun createOnFocusHandler(item: JDSInputCodeItemAttributes): ((FocusState) -> Unit)? {
        return { focusState ->
            item.onFocus?.invoke(focusState)
        }
    }
}
