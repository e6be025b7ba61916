/*
 * Supplies the values and callbacks that JDSSearchResults places into its render maps, and
 * instances come only from create. Several members return fixed results: no close or
 * container-click handler, a width of 300, and no skipped render.
 */
package com.galsavik.ds.compose.jdsSearchResults

import unnamed.JDSSearchResultsAttributes

import com.galsavik.ds.compose.popup.PopupViewModel
import unnamed.SearchResultsPopupController
import unnamed.SearchResultItem

class JDSSearchResultsBusinessLogic private constructor() {

    companion object {
        fun create() = JDSSearchResultsBusinessLogic()
    }

    internal fun onClose(item: JDSSearchResultsAttributes): (() -> Unit)? = null

    fun maxWidth(item: JDSSearchResultsAttributes): Int = 300

    /**
     * The lambda passes the result id to item.onClick, doing nothing if that is null, and then
     * dismisses all search-results popups either way.
     */
    internal fun onClick(item: JDSSearchResultsAttributes): ((String) -> Unit)? {
        return { resultId ->
            item.onClick?.invoke(resultId)
            SearchResultsPopupController.dismissAll()
        }
    }

    internal fun onContainerClick(item: JDSSearchResultsAttributes): (() -> Unit)? = null

    /**
     * Builds one SearchResultItem per entry, and each item shares the query, custom and modifier
     * values. Its click handler calls item.onClick and then clears the banner items of the shared
     * popup view model.
     */
    internal fun results(item: JDSSearchResultsAttributes): List<SearchResultItem> {
        return item.results.map {
            val text = it.label
            val query = item.query
            val highlight = item.custom
            val modifier = item.modifier
            SearchResultItem(
                modifier = modifier,
                label = text,
                query = query,
                custom = highlight,
                onClick = {
                    item.onClick?.invoke(it.label)
                    PopupViewModel.getOrCreateInstance().clearBannerItems()
                }
            )
        }
    }

    internal fun shouldReturn(item: JDSSearchResultsAttributes): Boolean {
        return false
    }

    /**
     * Returns the attribute's handler unchanged, so null means there is no header action handler.
     */
    fun onHeaderActionClick(item: JDSSearchResultsAttributes): (() -> Unit)? {
        return item.onHeaderActionClick
    }
}
