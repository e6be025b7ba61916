/*
 * Adapts HeaderAttributes into HeaderMobileAttributes for JDSHeaderMobile and keeps local state
 * for the query, expansion, variant and search-active flag. Each keyed remember re-seeds its state
 * whenever the matching item field changes. Each composition then derives the variant and
 * expansion from the active flag. The wrapped callbacks update this local state and forward to the
 * caller's optional handlers, and several of them also close popups through PopupController.
 */
package com.galsavik.ds.compose.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.header.data.HeaderVariant
import com.galsavik.ds.compose.jdsHeaderMobile.JDSHeaderMobile
import kotlinx.collections.immutable.toPersistentList
import unnamed.HeaderAction
import unnamed.HeaderAttributes
import unnamed.HeaderMobileAttributes
import unnamed.PopupController
import unnamed.SearchResultItem

@Composable
fun JDSHeader(
    item:  HeaderAttributes,
) {
    // Re-seeded from item.query whenever the caller passes a new value; between changes it holds
    // text typed locally or picked from the results.
    val query = remember(item.query) { mutableStateOf(item.query) }
    val expanded = remember(item.expandedSearch) { mutableStateOf(item.expandedSearch) }
    // Has no key, so it survives recompositions and changes only through the effect, the active
    // block below or the callbacks.
    val variant = remember { mutableStateOf(HeaderVariant.Default) }
    // Keyed on item.searchActive; locally it is also updated by onSearchActiveChange.
    val active = remember(item.searchActive) { mutableStateOf(item.searchActive) }

    // Restarts whenever item.search flips, and also runs on first composition. While search is
    // off, it restores the caller's expansion, returns to the default variant and dismisses all
    // popups.
    LaunchedEffect(item.search) {
        if (!item.search) {
            expanded.value = item.expandedSearch
            variant.value = HeaderVariant.Default
            PopupController.dismissAll()
        }
    }

    // Keep the variant and the expanded state in line with the active search state.
    if (active.value) {
        // For example, after onSearchActiveChange(true), active is true, so this composition
        // forces ActiveSearch and expansion even when item.expandedSearch is false.
        variant.value = HeaderVariant.ActiveSearch
        expanded.value = true
    } else {
        variant.value = HeaderVariant.Default
        // When inactive, expansion falls back to the caller's value, so a false default collapses
        // the search box.
        expanded.value = item.expandedSearch
    }

    // Prefix and suffix clicks both restore the default variant and close popups, but only the
    // suffix click also clears active. Clearing the search box empties the query before notifying
    // the caller.
    JDSHeaderMobile(
        item = HeaderMobileAttributes(
            modifier = item.modifier,
            variant = variant.value,
            search = item.search,
            expandedSearch = expanded.value,
            searchActive = active.value,
            tabs = item.tabs,
            logo = item.logo,
            suffix = item.suffix,
            avatar = item.avatar,
            prefix = item.prefix,
            searchLabel = item.searchLabel,
            searchSuffix = item.searchSuffix,
            query = query.value,
            searchShowBack = item.searchShowBack,
            focusRequester = item.focusRequester, imeAction = item.imeAction,
            pageTitle = item.pageTitle,
            pageTitlePrefix = item.pageTitlePrefix,
            icons = item.icons.map { HeaderAction(it.icon, it.onClick) }.toPersistentList(),
            searchResults = item.results.map {
                // Each result is rebuilt from its icon and label only.
                SearchResultItem(it.icon, it.label)
            }.toPersistentList(),

            searchResultHeader = item.searchResultHeader,
            searchResultHeaderAction = item.searchResultHeaderAction,
            brandLabel = item.brandLabel,
            custom = item.custom,
            logoOnClick = item.logoOnClick,
            prefixOnClick = {
                expanded.value = item.expandedSearch
                variant.value = HeaderVariant.Default
                item.prefixOnClick?.invoke()
                PopupController.dismissAll()
            },
            onSearchChange = { text ->
                query.value = text
                item.onSearchChange?.invoke(text)
            },
            onSearchBoxSuffixClick = {
                query.value = ""
                item.onSearchBoxSuffixClick?.invoke()
            },
            onSearchFocus = { focusState ->
                item.onFocus?.invoke(focusState)
                if (focusState.hasFocus) {
                    // Losing focus does not reset the variant here; the variant returns to default
                    // through the active flag or the prefix and suffix callbacks.
                    variant.value = HeaderVariant.ActiveSearch
                }
            },
            onSearchIconClick = {
                expanded.value = true
                variant.value = HeaderVariant.ActiveSearch
                item.onSearchIconClick?.invoke()
            },
            onSearchBoxPrefixClick = item.onSearchBoxPrefixClick,
            suffixOnClick = {
                expanded.value = item.expandedSearch
                variant.value = HeaderVariant.Default
                item.suffixOnClick?.invoke()
                active.value = false
                PopupController.dismissAll()
            },
            onSearchActiveChange = { searchActive ->
                active.value = searchActive
                item.onSearchActiveChange?.invoke(searchActive)
            },
            onSearchResultHeaderActionClick = item.onSearchResultHeaderActionClick,
            onSearchResultClick = { text ->
                query.value = text
                variant.value = HeaderVariant.Default
            },
            avatarOnClick = item.avatarOnClick
        )
    )
}
