/*
 * Derives the action button's render decisions from its attributes. The flags come back as "true"
 * or "false" strings for the props map, and accessibility text falls back to the label.
 */
package com.galsavik.ds.compose.jdsActionButton

import unnamed.JDSActionButtonAttributes

class JDSActionButtonBusinessLogic private constructor() {
    companion object {
        fun create() = JDSActionButtonBusinessLogic()
    }

    fun ariaLabel(item: JDSActionButtonAttributes): String {
        return item.accessibility.ariaLabel.ifEmpty { item.label }
    }

    fun hasIcon(item: JDSActionButtonAttributes): String {
        return (!item.icon.isNullOrEmpty()).toString()
    }

    fun hasLabel(item: JDSActionButtonAttributes): String {
        return (item.label.isNotEmpty()).toString()
    }

    /**
     * The icon gets its own label only when both the aria label and the label are empty. For
     * example, a label of "Save" yields "". In the else branch the label is always empty, so the
     * fallback also gives an empty string.
     */
    fun iconAriaLabel(item: JDSActionButtonAttributes): String {
        return if (item.accessibility.ariaLabel.isNotEmpty() || item.label.isNotEmpty()) {
            ""
        } else {
            item.accessibility.iconAriaLabel.ifEmpty { item.label }
        }
    }

    fun onClick(item: JDSActionButtonAttributes): (() -> Unit)? {
        return item.onClick
    }

    fun onFocus(item: JDSActionButtonAttributes): (() -> Unit)? {
        return null
    }

    fun shouldReturn(item: JDSActionButtonAttributes): Boolean {
        return item.label.isEmpty() && item.icon.isNullOrEmpty()
    }

}
