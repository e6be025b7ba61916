/*
 * Reads the item attributes that JDSSelectorItem needs: checked state, click handler, and whether
 * there is anything to draw.
 */
package com.galsavik.ds.compose.jdsSelectorItem

import unnamed.JDSSelectorItemAttributes

class SelectorItemHelper {
    fun isChecked(item: JDSSelectorItemAttributes): Boolean {
        return item.selected
    }

    /**
     * May return null; the result is placed unchanged into the engine's onClick record.
     */
    fun onClick(item: JDSSelectorItemAttributes): (() -> Unit)? {
        return item.onClick
    }

    // An item with neither icon nor label is not drawn.
    fun hasNoContent(item: JDSSelectorItemAttributes): Boolean {
        return item.icon == null && item.label.isEmpty()
    }

    companion object {
        /**
         * Each call builds a fresh helper, as the JDSSelectorItem default parameter does.
         */
        fun create(): SelectorItemHelper = SelectorItemHelper()
    }
}
