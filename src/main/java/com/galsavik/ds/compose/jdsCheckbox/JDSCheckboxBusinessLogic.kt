/*
 * Holds the checkbox rules for skipping rendering, the aria-checked string, the fallback label and
 * the click wrapper, and only create can build an instance.
 */
package com.galsavik.ds.compose.jdsCheckbox

import unnamed.JDSCheckboxAttributes

class JDSCheckboxBusinessLogic private constructor() {

    fun shouldReturn(item: JDSCheckboxAttributes): Boolean {
        return false

    }

    fun ariaChecked(item: JDSCheckboxAttributes): String {
        // Checked wins, so checked and indeterminate both true gives "checked".
        return if (item.checked) "checked" else if (item.indeterminate) "mixed" else "unchecked"
    }

    fun ariaLabel(item: JDSCheckboxAttributes): String {
        val ariaLabel = item.accessibility.ariaLabel
        return if (ariaLabel.isEmpty()) item.label else ariaLabel
    }

    fun onClick(item: JDSCheckboxAttributes): (() -> Unit)? {
 // The returned lambda is never null, and a null item.onClick makes the click do nothing.
 return {item.onClick?.invoke(item.checked, item.indeterminate)}
    }

    companion object {
        fun create(): JDSCheckboxBusinessLogic {
            return JDSCheckboxBusinessLogic()
        }
    }

}
