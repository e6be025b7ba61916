/*
 * Adapts legacy SearchResultAttributes for JDSSearchResults. The appearance goes through
 * Appearance.convert, and each result is rebuilt from only its icon and label. The rebuilt list is
 * then made immutable before rendering.
 */
package com.galsavik.ds.compose.search

import unnamed.JDSSearchResultsAttributes

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.jdsSearchResults.JDSSearchResults
import com.galsavik.ds.compose.jdsSearchResults.JDSSearchResultsBusinessLogic
import kotlinx.collections.immutable.toImmutableList
import unnamed.SearchResultAttributes
import unnamed.SearchResultItem

/**
 * Builds JDSSearchResultsAttributes from the legacy attributes and renders it with JDSSearchResults.
 */
@Deprecated(level = DeprecationLevel.WARNING, message = "Please use JDSSearchResults with JDSSearchResultsAttributes param")
@Composable
fun CoreSearchResults(
    item: SearchResultAttributes,
    logic: JDSSearchResultsBusinessLogic? = JDSSearchResultsBusinessLogic.create()
) {
    // A logic argument of null is allowed and falls back to a new
    // JDSSearchResultsBusinessLogic.create(), so rendering always gets some logic instance.
    JDSSearchResults(item = JDSSearchResultsAttributes(
        modifier = item.modifier,
        appearance = Appearance.convert(item.appearance),
        open = item.open,
        header = item.header, headerAction = item.headerAction,
        results = item.results.map { SearchResultItem(icon = it.icon, label = it.label) }
            .toImmutableList(),
        query = item.query, onClick = item.onClick,
        onHeaderActionClick = item.onHeaderActionClick

    ), logic = logic ?: JDSSearchResultsBusinessLogic.create())
}
