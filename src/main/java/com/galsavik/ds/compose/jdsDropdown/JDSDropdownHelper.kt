/*
 * Derives flags and size limits for the dropdown from its attributes, and wraps the item's
 * callbacks so that a caller-supplied action runs after each one. Instances hold no state, and
 * create builds a new one on every call.
 */
package com.galsavik.ds.compose.jdsDropdown

import unnamed.JdsDropdownAttributes

class JDSDropdownHelper {

    fun shouldHide(item: JdsDropdownAttributes): Boolean {
        return false
    }

    fun hasPrefix(item: JdsDropdownAttributes): Boolean {
        return !item.prefix.isNullOrEmpty()
    }


    fun openText(item: JdsDropdownAttributes): String {
        return item.open.toString()
    }

    fun isLabelEmpty(item: JdsDropdownAttributes): Boolean {
        return item.label.isEmpty()
    }

    fun isPlaceholderEmpty(item: JdsDropdownAttributes): Boolean {
        return item.placeholder.isEmpty()
    }

    fun isValueEmpty(item: JdsDropdownAttributes): Boolean {
        return item.current.isEmpty()
    }

    /**
     * True when either a current value or a placeholder is present; false only when both are
     * empty.
     */
    fun isLabelFocused(item: JdsDropdownAttributes): Boolean {
        return item.current.isNotEmpty() || item.placeholder.isNotEmpty()
    }

    /**
     * Fixed limit regardless of the item; passed to the layout map as _maxHeight.
     */
    fun getMaxHeight(item: JdsDropdownAttributes): Int {
        return 200
    }

    /**
     * Fixed limit regardless of the item; passed to the layout map as _maxWidth.
     */
    fun getMaxWidth(item: JdsDropdownAttributes): Float {
        return 100f
    }

    /**
     * The returned lambda is never null; when both handlers are null, invoking it does nothing.
     */
    fun wrapOnClose(item: JdsDropdownAttributes, callback: (() -> Unit)?): (() -> Unit)? {
        return {
            item.onClose?.invoke()
            callback?.invoke()
        }
    }

    fun wrapOnOpen(item: JdsDropdownAttributes, callback: (() -> Unit)?): (() -> Unit)? {
        return {
            item.onOpen?.invoke()
            callback?.invoke()
        }
    }

    /**
     * The selected index is forwarded only to item.onSelect; the extra callback receives no index.
     */
    fun wrapOnSelect(
        item: JdsDropdownAttributes,
        callback: (() -> Unit)?
    ): ((Int) -> Unit)? {
        return { index ->
            item.onSelect?.invoke(index)
            callback?.invoke()
        }
    }





    companion object {
        /**
         * JDSDropdown uses this as its default argument, so a fresh helper is built on each call
         * that omits one.
         */
        fun create(): JDSDropdownHelper {
            return JDSDropdownHelper()
        }
    }
}
