package com.galsavik.ds.compose.jdsSearchBox

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import unnamed.SearchBoxItem

/**
 * Handles SearchBox callbacks and interactions.
 * Manages user interactions and callback invocations.
 */
class SearchBoxCallbacks {
    companion object {
        /**
         * Creates a new SearchBoxCallbacks instance.
         */
        fun create(): SearchBoxCallbacks {
            return SearchBoxCallbacks()
        }
    }

    /**
     * Checks if the search query is empty.
     */
    fun isQueryEmpty(item: SearchBoxItem): Boolean {
        return item.value.isEmpty()
    }

    /**
     * Creates clear click handler.
     */
    fun createClearClick(
        item: SearchBoxItem,
        focusManager: FocusManager
    ): (() -> Unit)? {
        return {
            // Both steps run only when back is enabled; otherwise the returned handler does
            // nothing. Focus is cleared before the back callback runs.
            if (item.showBack) {
                focusManager.clearFocus()
                item.onSearchBack?.invoke()
            }
        }
    }

    /**
     * Gets the text change callback.
     */
    fun getOnTextChange(item: SearchBoxItem): ((String) -> Unit)? {
        return item.onSearchChange
    }

    /**
     * Creates focus change handler.
     */
    fun createFocusChangeHandler(
        item: SearchBoxItem,
        isSearchFocussed: (Boolean) -> Unit
    ): ((FocusState) -> Unit)? {
        return { focusState ->
            item.onSearchFocus?.invoke(focusState)
            // The item's own focus callback runs first. The caller's flag is then updated from
            // hasFocus, even when that callback is null.
            isSearchFocussed(focusState.hasFocus)
        }
    }

    /**
     * Creates text change handler.
     */
    fun createTextChangeHandler(
        item: SearchBoxItem,
        focusManager: FocusManager
    ): ((String) -> Unit)? {
        return {
            // Drop focus before handing the text to the item's callback
            focusManager.clearFocus()
            // Focus is dropped even when onSubmit is null, in which case the text goes nowhere.
            item.onSubmit?.invoke(it)
        }
    }

    /**
     * Gets the search click callback.
     */
    fun getOnSearchClick(item: SearchBoxItem): (() -> Unit)? {
        return item.onSuffixClick
    }

    /**
     * Gets the leading icon based on focus state.
     */
    fun getLeadingIcon(item: SearchBoxItem, isSearchFocussed: Boolean): String? {
        // The back icon shows only while focused with back enabled. Otherwise the item's
        // leadingIcon is used, which may be null.
        return if (isSearchFocussed && item.showBack) {
            "ic_back"
        } else {
            item.prefix
        }
    }

    /**
     * Checks if the back button should be shown.
     */
    fun shouldShowBack(@Suppress("UNUSED_PARAMETER") item: SearchBoxItem): Boolean {
        return false
    }
}
