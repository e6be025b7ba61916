package com.galsavik.ds.compose.jdsButton

import unnamed.JDSButtonAttributes

/** Business logic for JDSButton */
class JDSButtonBusinessLogic private constructor() {
    /**
     * Returns true if the button has nothing to render
     */
    fun shouldReturn (item: JDSButtonAttributes): Boolean {
        // A left icon alone does not count: with an empty label, no right icon and no loading,
        // nothing is drawn.
        return item.label.isEmpty() && (item.icon.isNullOrEmpty()) && !item.loading
    }

    /**
     * Returns the click event
     */
    fun onClick(item: JDSButtonAttributes): (() -> Unit)? {
        return item.onClick
    }

    /**
     * Returns if the button has left icon
     */
    fun hasLeftIcon(item: JDSButtonAttributes): String {
        // The result is "true" or "false" as text, the form the SDL props take.
        return (!item.iconLeft.isNullOrEmpty()).toString()
    }

    /**
     * Returns if the button has right icon
     */
    fun hasRightIcon(item: JDSButtonAttributes): String {
        return (!item.icon.isNullOrEmpty()).toString()
    }

    /**
     * Returns aria label of icon
     */
    fun iconAriaLabel(item: JDSButtonAttributes): String {
        return item.accessibility.ariaLabel
    }

    /**
     * Returns aria label
     */
    fun ariaLabel(item: JDSButtonAttributes): String {
        // An empty aria label falls back to the visible label, e.g. "" with label "Pay" gives
        // "Pay".
        return (item.accessibility.ariaLabel.ifEmpty { item.label })
    }

    /**
     * Returns if label is present or not
     */
    fun hasLabel(item: JDSButtonAttributes): String {
        return (item.label.isNotEmpty()).toString()
    }

    /**
     * With the private constructor, create is the only way to get an instance.
     */
    companion object {
        /**
         * Creates the business logic of JDSButton
         */
                internal fun create(): JDSButtonBusinessLogic {
            return JDSButtonBusinessLogic()
        }
    }
}
