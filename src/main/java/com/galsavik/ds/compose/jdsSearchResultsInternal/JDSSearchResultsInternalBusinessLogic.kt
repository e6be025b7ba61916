/*
 * Derives the component's computed properties and click handlers from its attributes. Both click
 * paths forward a label to item.onClick but differ in cleanup: the top-level handler dismisses all
 * popups, while each result item clears banner items.
 */
package com.galsavik.ds.compose.jdsSearchResultsInternal

import unnamed.JDSSearchResultsInternalAttributes

import com.galsavik.ds.compose.popup.PopupViewModel
import unnamed.PopupController
import unnamed.SearchResultItem
class JDSSearchResultsInternalBusinessLogic private constructor() {

    /**
     * The item is ignored; the width is always 300.
     */
    fun maxWidth(item: JDSSearchResultsInternalAttributes): Int = 300

    /**
     * Null means the container gets no click handler.
     */
    internal fun onContainerClick(item: JDSSearchResultsInternalAttributes): (() -> Unit)? = null

    /**
     * Always returns a non-null lambda, so popups are dismissed even when item.onClick is null.
     */
    internal fun onClick(item: JDSSearchResultsInternalAttributes): ((String) -> Unit)? {
        return {
            item.onClick?.invoke(it)
            PopupController.dismissAll()
        }
    }

    /**
     * Passes the attribute's handler through unchanged, which may be null.
     */
    fun onHeaderActionClick(item: JDSSearchResultsInternalAttributes): (() -> Unit)? = item.onHeaderActionClick

    /**
     * Each item's click sends the result's label and clears banner items.
     * All items share the parent's query, custom and modifier.
     */
    internal fun results(item: JDSSearchResultsInternalAttributes): List<SearchResultItem> {
        // Builds one SearchResultItem per result, in the same order; empty results give an empty
        // list.
        return item.results.map { result ->
            val displayLabel = result.label
                        val highlightedQuery = item.query

            SearchResultItem(
                query = highlightedQuery,
                label = displayLabel,
                custom = item.custom,
                modifier = item.modifier,
                onClick = {
                    item.onClick?.invoke(result.label)
                    PopupViewModel.getOrCreateInstance().clearBannerItems()
                }
            )
        }
    }

    companion object {
        fun create(): JDSSearchResultsInternalBusinessLogic {
            return JDSSearchResultsInternalBusinessLogic()
        }
    }

    /**
     * Always false, so the component never skips rendering.
     */
    fun shouldReturn(item: JDSSearchResultsInternalAttributes): Boolean = false
}
