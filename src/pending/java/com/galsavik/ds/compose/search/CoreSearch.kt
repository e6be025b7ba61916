/*
 * Renders a search bar that stays a tappable search icon until it is expanded, and drives a
 * results popup through SearchPopupController. The deprecated overload converts a SearchBarConfig
 * into a SearchItem, strips characters matching an optional regex and debounces value changes,
 * then delegates to the item-based overload. The item-based overload keeps local state for the
 * query, the expanded flag, the popup-open flag and the box's root position and size. Typing and
 * gaining focus open the popup, while Enter and picking a result close it; each change to the
 * query or the open flag sends a fresh popup description to the controller.
 */
package com.galsavik.ds.compose.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import com.galsavik.ds.compose.icon.IconColor
import com.galsavik.ds.compose.icon.IconSize
import com.galsavik.ds.compose.icon.JDSIcon
import com.galsavik.ds.compose.jdsSearchBox.JDSSearchBox
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.JDSIconItem
import unnamed.DrawableResourceIds
import unnamed.SearchBoxItem
import unnamed.SearchBarConfig
import unnamed.SearchPopupController
import unnamed.SearchResult
import unnamed.SearchResultModel
import unnamed.SearchResultItem
import unnamed.SearchResultsPopupItem
import unnamed.SearchItem
import jio.cloud.drive.R
/**
 * Top-level, so every use of the deprecated overload shares one pending job, and typing in one
 * search bar cancels a callback still waiting from another.
 */
private var typingJob: Job? = null

@Deprecated(message = "Please use JDSSearch with item param")
@Composable
fun JDSSearch(
    modifier: Modifier = Modifier,
    config: SearchBarConfig = SearchBarConfig(),
    onValueChange: ((String) -> Unit)? = null,
) {
    // Result icons become strings to match SearchResult, and a null results list gives an empty
    // list.
    val searchResults = ArrayList<SearchResult>()
    config.results?.forEach {
        searchResults.add(SearchResult(it.icon.toString(), it.label))
    }

    val searchItem = SearchItem(
        modifier = modifier.onGloballyPositioned { config.onPositioned(it) },
        resultsTitle = config.resultsTitle,
        resultsSubtitle = config.resultsSubtitle,
        results = searchResults.toImmutableList(),
        enabled = config.enabled,
        value = config.value,
        placeholder = config.placeholder,
        state = config.state,
        appearance = config.appearance,
        searchBarType = config.searchBarType,
        prefixIcon = config.prefixIcon?.toString(),
        suffixIcon = config.suffixIcon?.toString(),
        onSearch = config.onSearch,
        onEnter = config.onEnter,
        focusRequester = config.focusRequester,
        onValueChanged = { str ->
            var text: CharSequence = str
            if (config.regex != null) {
                // Every match is removed, so a regex of [0-9] turns "ab12" into "ab" before the
                // debounce.
                text = config.regex!!.replace(text, "")
            }
            typingJob?.cancel()
            // Debounce typing: only the latest input reaches the callback after the delay
            typingJob =
                CoroutineScope(Dispatchers.Main).launch {
                    // The async is awaited at once inside the launched job, so cancelling
                    // typingJob during the delay also cancels the callback, and only the last
                    // input within config.delay reaches onValueChange.
                    async {
                        delay(config.delay)
                        if (text.isEmpty()) {
                            onValueChange?.invoke("")
                        } else onValueChange?.invoke(text.toString())
                    }.await()
                }
        },
        onFocusChanged = {
            if (it.hasFocus) config.onFocus?.invoke() else config.onFocusLost?.invoke()
        },
        onSearchIconClick = {
            config.onSearchIconClick()
        },
        onClear = {
            config.onSuffixClick?.invoke()
            config.onClear?.invoke()
        },
        onResultsAction = {
            config.onResultsAction?.invoke()
        },
        onResultClick = { clickedItem ->
            config.onResultClick?.invoke(SearchResultModel(value = clickedItem))
        },
    )
    // All behaviour beyond the mapping, regex filtering and debounce above comes from the
    // item-based overload.
    JDSSearch(item = searchItem)
}

@Composable
fun JDSSearch(
    item: SearchItem,
) {
    val density = LocalDensity.current
    val spacing = dimensionResource(R.dimen.size_spacing_xs)
    // The position and size stay zero until the expanded search box is first laid out, so a popup
    // sent before that is placed at the root's top-left.
    val isSearchResultPopupOpen = remember { mutableStateOf(false) }
    val anchorSize = remember { mutableStateOf(IntSize.Zero) }
    val positionInRoot = remember { mutableStateOf(Offset.Zero) }

    // Typing updates the query locally right away, but a new item.value from the caller replaces
    // whatever the user typed.
    val query = remember { mutableStateOf(item.value) }

    LaunchedEffect(item.value) {
        query.value = item.value
    }

    // Tapping the icon sets this locally, and a later change of item.state resets it to match the
    // new state.
    val isFull = remember { mutableStateOf(item.state == State.FULL) }

    LaunchedEffect(item.state) {
        isFull.value = item.state == State.FULL
    }

    // Keyed only on the query and the open flag, so a box that moves or resizes without either
    // changing leaves the popup at its last offsets; for example, a box at y = 100 px and 48 px
    // tall, with a 4 dp spacing at density 2 (8 px), gives offsetY = 156.
    LaunchedEffect(query.value, isSearchResultPopupOpen.value) {
        SearchPopupController.show(
            SearchResultsPopupItem(
                modifier = Modifier,
                appearance = Appearance.Companion.convert(item.appearance),
                isOpen = isSearchResultPopupOpen.value,
                offsetX = positionInRoot.value.x.toInt(),
                // Place the popup just below the search box
                offsetY = (positionInRoot.value.y + anchorSize.value.height + with(density) { spacing.toPx() }).toInt(),
                title = item.resultsTitle,
                subtitle = item.resultsSubtitle,
                results = item.results.map { SearchResultItem(it.icon, it.label) }.toImmutableList(),
                query = query.value,
                onActionClick = item.onResultsAction,
                onItemClick = {
                    query.value = it
                    item.onValueChanged(it)
                    item.onResultClick?.invoke(it)
                    isSearchResultPopupOpen.value = false
                },
            )
        )
    }

    // While collapsed, only the search icon is shown, centred in a 40 dp high box.
    if (!isFull.value) {
        Box(Modifier.height(40.dp), Alignment.Center) {
            JDSIcon(
                JDSIconItem(
                    modifier = Modifier.clickable {
                        // Expanding causes recomposition to show the search box in place of the
                        // icon; it collapses again only if item.state changes away from FULL.
                        isFull.value = true
                        item.onSearchIconClick?.invoke()
                    },
                    icon = DrawableResourceIds.ic_jds_search.toString(),
                    size = IconSize.Medium,
                    color = if (
                        item.searchBarType == JioSearchBarType.Header || item.searchBarType == JioSearchBarType.HEADER
                    )
                        IconColor.White else
                        IconColor.PrimaryGrey100
                )
            )
        }
    } else
        JDSSearchBox(
            SearchBoxItem(
                modifier = item.modifier.onGloballyPositioned {
                    // The popup offsets read these values, measured from the root rather than the
                    // parent.
                    positionInRoot.value = it.positionInRoot()
                    anchorSize.value = it.size
                },
                kind = JioSearchBarType.Companion.convert(item.searchBarType),
                enabled = item.enabled,
                readOnly = item.readOnly,
                value = query.value,
                placeholder = item.placeholder,
                focusRequester = item.focusRequester,
                inputType = item.inputType,
                maxLength = item.maxLength,
                prefixIcon = item.prefixIcon,
                suffixIcon = if (query.value.length > 0) DrawableResourceIds.ic_jds_close_remove.toString() else item.suffixIcon,
                custom = item.custom,
                onEnter = {
                    item.onEnter?.invoke()
                    isSearchResultPopupOpen.value = false
                },
                onValueChanged = {
                    query.value = it
                    item.onValueChanged(it)
                    isSearchResultPopupOpen.value = true
                },
                onSearch = item.onSearch,
                onFocusChanged = {
                    item.onFocusChanged?.invoke(it)
                    if (it.hasFocus) {
                        // Focus opens the popup even when the query is empty, while losing focus
                        // leaves the flag as it is.
                        isSearchResultPopupOpen.value = true
                    }
                },
                onClear = {
                    query.value = ""
                    item.onClear?.invoke()
                },
            )
        )
}
