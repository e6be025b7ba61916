package com.galsavik.ds.compose.jdsTag

import unnamed.JDSTagAttributes
class JDSTagBusinessLogic private constructor() {
    /**
     * This method is to decide if composable view has to be drawn
     * @param JDSTagAttributes  - compsosable attributes
     * @return  Boolean
     */
    internal fun shouldReturn(item: JDSTagAttributes): Boolean {
        // This always returns false, so the tag is always drawn.
        return false
    }

    /**
     * This method is to customize the onClick callback
     * @param JDSTagAttributes  - compsosable attributes
     * @return callback (() -> Unit)?
     */
    fun onClick(item: JDSTagAttributes): (() -> Unit)? {
        // A null result means the tag has no click handler.
        return item.onClick
    }

    /**
     * This method is to customize the accessibility attribute
     * @param JDSTagAttributes  - compsosable attributes
     * @return string ariaLabel
     */
    fun ariaLabel(item: JDSTagAttributes): String {
        // The accessibility label wins when it is non-empty. Otherwise the visible label is used,
        // and if both are empty the result is an empty string.
        return item.accessibility.ariaLabel.ifEmpty {
            item.label.ifEmpty { "" }
        }
    }

    /**
     * This method is to customize the icon attribute
     * @param JDSTagAttributes  - compsosable attributes
     * @return string icon
     */
    fun icon(item: JDSTagAttributes): String? {
        // A null result means no icon.
        return item.icon
    }

    companion object {
        /**
         * fun to create the instance
         */
        fun create(): JDSTagBusinessLogic {
            return JDSTagBusinessLogic()
        }
    }
}
