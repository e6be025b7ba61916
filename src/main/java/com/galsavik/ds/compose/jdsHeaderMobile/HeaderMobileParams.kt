package com.galsavik.ds.compose.jdsHeaderMobile

import jio.cloud.drive.R

import androidx.compose.ui.focus.FocusState
import unnamed.HeaderMobileAttributes

/**
 * This class hosts the default actions and properties for the JDSHeaderMobile component.
 *
 * ### Implemented Actions:
 * - onSearchBoxPrefixClick
 *
 *    Action: Invokes the item's prefix click and closes the active search
 *
 * - onSearchChange
 *
 *    Action: Forwards the changed query to the item's search change callback
 *
 * - onSearchIconClick
 *
 *    Action: Opens the active search and invokes the item's search icon click
 *
 * - suffixOnClick
 *
 *    Action: Closes the active search and invokes the item's suffix click
 */
class HeaderMobileParams private constructor() {

    fun logoOnClick(item: HeaderMobileAttributes) = item.logoOnClick
    fun onSearchBoxPrefixClick(item: HeaderMobileAttributes): (() -> Unit)? {
        // Order matters here: the item's prefix click runs while search is still active, and only
        // then is search closed.
        return {
            item.onSearchBoxPrefixClick?.invoke()
            item.onSearchActiveChange?.invoke(false)
        }
    }
    fun onSearchBoxSuffixClick(item: HeaderMobileAttributes) = item.onSearchBoxSuffixClick
    fun onSearchChange(item: HeaderMobileAttributes):((String) -> Unit)? {
        // Always returns a handler, even when the item has none, so a change with no item callback
        // does nothing.
        return { query: String ->
            item.onSearchChange?.invoke(query)
        }
    }
    fun onSearchFocus(item: HeaderMobileAttributes): ((FocusState) -> Unit)? = item.onSearchFocus
    fun onSearchIconClick(item: HeaderMobileAttributes): (() -> Unit)? {
        // Search is opened first and the item's icon click runs after it, the reverse of
        // suffixOnClick.
        return {
            item.onSearchActiveChange?.invoke(true)
            item.onSearchIconClick?.invoke()
        }
    }
    fun prefixOnClick(item: HeaderMobileAttributes) = item.prefixOnClick
    fun suffixOnClick(item: HeaderMobileAttributes): (() -> Unit)? {
        return {
            item.onSearchActiveChange?.invoke(false)
            item.suffixOnClick?.invoke()
        }
    }
    fun onSearchResultHeaderActionClick(item: HeaderMobileAttributes) = item.onSearchResultHeaderActionClick
    fun onSearchResultClick(item: HeaderMobileAttributes) = item.onSearchResultClick
    fun avatarOnClick(item: HeaderMobileAttributes) = item.avatarOnClick

    fun variant(item: HeaderMobileAttributes) = item.variant.value
    /**
     * A non-empty query swaps the suffix for the close icon, while an empty query keeps the item's
     * own suffix.
     */
    fun searchSuffix(item: HeaderMobileAttributes) =
        if (item.query.isNotEmpty()) R.drawable.ic_jds_close_remove.toString() else item.searchSuffix

    /**
     * Passed as the text "true" or "false", like the other first-map values.
     */
    fun linksEmptyText(item: HeaderMobileAttributes) = item.icons.isEmpty().toString()

    fun shouldSkip(item: HeaderMobileAttributes) = false

    companion object {
        fun create(): HeaderMobileParams = HeaderMobileParams()
    }
}
