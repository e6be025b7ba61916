/*
 * Derives the toggle's render flags, aria values and click callbacks from its attributes;
 * instances come only from create because the constructor is private.
 */
package com.galsavik.ds.compose.jdsToggle

import unnamed.JDSToggleAttributes

class JDSToggleBusinessLogic private constructor() {

    fun ariaChecked(item: JDSToggleAttributes): Boolean {
        return item.checked
    }

    fun ariaLabel(item: JDSToggleAttributes): String {
        // An empty aria label falls back to the label; if both are empty, the result is empty.
        return item.labelInfo.ariaLabel.ifEmpty { item.label.ifEmpty { "" } }
    }

    fun hasHelperText(item: JDSToggleAttributes): Boolean {
        return item.helperText.isNotEmpty()
    }

    fun hasIcon(item: JDSToggleAttributes): Boolean {
        // Both a null and an empty icon give false.
        return !item.icon.isNullOrEmpty()
    }

    fun onClick(item: JDSToggleAttributes): (() -> Unit)? {
        return item.onClick
    }

    fun onPrefixClick(item: JDSToggleAttributes): (() -> Unit)? {
        return item.onPrefixClick
    }

    /**
     * Returns false for every item, so JDSToggle never exits early.
     */
    internal fun shouldReturn(item: JDSToggleAttributes): Boolean {
        return false
    }

    companion object {
        fun create() = JDSToggleBusinessLogic()
    }
}
