package com.galsavik.ds.compose.jdsToggle

import unnamed.ToggleItem

class JDSToggleBusinessLogic private constructor() {

    fun ariaChecked(item: ToggleItem): Boolean {
        return item.checked
    }

    fun ariaLabel(item: ToggleItem): String {
        // Uses the visible label when the aria label is empty, so the text is blank only when both
        // are.
        return item.labelInfo.ariaLabel.ifEmpty { item.label.ifEmpty { "" } }
    }

    fun hasHelperText(item: ToggleItem): Boolean {
        return item.helperText.isNotEmpty()
    }

    fun hasIcon(item: ToggleItem): Boolean {
        // A null icon and an empty icon both count as having no icon.
        return !item.icon.isNullOrEmpty()
    }

    fun onClick(item: ToggleItem): (() -> Unit)? {
        return item.onClick
    }

    fun onPrefixClick(item: ToggleItem): (() -> Unit)? {
        return item.onPrefixClick
    }

    internal fun shouldReturn(item: ToggleItem): Boolean {
        return false
    }

    companion object {
        fun create() = JDSToggleBusinessLogic()
    }
}
