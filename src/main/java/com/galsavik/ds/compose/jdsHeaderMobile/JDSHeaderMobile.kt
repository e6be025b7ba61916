package com.galsavik.ds.compose.jdsHeaderMobile

import unnamed.JDSSearchResultsAttributes

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import com.galsavik.ds.compose.header.data.HeaderVariant
import com.galsavik.ds.compose.jdsSearchResults.JDSSearchResultsAppearance

import unnamed.HeaderMobileAttributes
import unnamed.LinkState
import unnamed.SearchResultsPopupController
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.layout.positionInRoot

/**
 * Represents a user interface component for a mobile header.
 *
 * The `JDSHeaderMobile` composable is responsible for rendering a mobile header with various elements,
 * such as logos, search functionality, navigation icons, and more. It adapts to different variants and states.
 * If the variant is set to `ActiveSearch`, it also integrates a search results popup.
 *
 * @param item The configuration object containing the mobile header's properties such as variant, search state, icons, and more.
 * @param params The parameters object to customize specific behaviors and properties of the mobile header.
 */
@Composable
fun JDSHeaderMobile(
    item: HeaderMobileAttributes,
    params: HeaderMobileParams = HeaderMobileParams.create()
) {
    // With HeaderMobileParams, shouldSkip always returns false, so rendering always continues past
    // this point.
    if (params.shouldSkip(item)) return

    // Offsets stay 0 until the header's first layout reports its position, so the first popup
    // entry is placed at the root origin. The later write recomposes this function and passes the
    // real offsets.
    var dropdownX by remember { mutableStateOf(0f) }
    var dropdownY by remember { mutableStateOf(0f) }

    // Handle active search popup
    if (item.variant == HeaderVariant.ActiveSearch) {
        // Runs on every recomposition while the variant is ActiveSearch, passing the current
        // offsets truncated to whole pixels by toInt.
        SearchResultsPopupController.addItem(
            JDSSearchResultsAttributes(
                modifier = Modifier,
                header = item.searchResultHeader,
                headerAction = item.searchResultHeaderAction,
                results = item.searchResults,
                query = item.query,
                onHeaderActionClick = item.onSearchResultHeaderActionClick,
                offsetX = dropdownX.toInt(),
                offsetY = dropdownY.toInt(),
                onClick = { item.onSearchResultClick?.invoke(it) },
                open = true,
                appearance = JDSSearchResultsAppearance.Box
            )
        )
    }

    // Prepare for LinkState management
    val interactionSource = remember { MutableInteractionSource() }
    // Reads pressed state from the same source handed to the SDL actions below, so presses on the
    // drawn header drive LinkState.
    val isPressed by interactionSource.collectIsPressedAsState()
    var inFocus: LinkState by remember { mutableStateOf(LinkState.Normal) }

    // Update LinkState based on interaction
    LaunchedEffect(isPressed) {
        // Keyed on isPressed, so the effect reruns on each press and release. LinkState is Active
        // while pressed and Normal otherwise.
        inFocus = if (isPressed) LinkState.Active else LinkState.Normal
    }

    // Get layer properties from SDL
    val layerProps = getLayersProps(
        "HeaderMobile",
        linkedMapOf(
            "_variant" to params.variant(item),
            "search" to item.search.toString(),
            "_IsLinksEmpty" to params.linksEmptyText(item),
            "expandedSearch" to item.expandedSearch.toString(),
        ),
        linkedMapOf(
            "searchLabel" to item.searchLabel,
            "searchSuffix" to params.searchSuffix(item),
            "query" to item.query,
            "searchShowBack" to item.searchShowBack,
            "focusRequester" to item.focusRequester,
            "imeAction" to item.imeAction,
            "pageTitle" to item.pageTitle,
            "prefix" to item.prefix,
            "icons" to item.icons,
            "brandLabel" to item.brandLabel,
        ),
        hashMapOf(
            "tabs-slot" to item.tabs,
            "logo-slot" to item.logo,
            "suffix-slot" to item.suffix,
            "avatar-slot" to item.avatar,
            "prefix-slot" to item.pageTitlePrefix,
        ),
        callbackFunctions = linkedMapOf(
            "logoOnClick" to params.logoOnClick(item),
            "onSearchBoxPrefixClick" to params.onSearchBoxPrefixClick(item),
            "onSearchChange" to params.onSearchChange(item),
            "onSearchBoxSuffixClick" to params.onSearchBoxSuffixClick(item),
            "onSearchFocus" to params.onSearchFocus(item),
            "onSearchIconClick" to params.onSearchIconClick(item),
            "prefixOnClick" to params.prefixOnClick(item),
            "suffixOnClick" to params.suffixOnClick(item),
            "onSearchResultHeaderActionClick" to params.onSearchResultHeaderActionClick(item),
            "onSearchResultClick" to params.onSearchResultClick(item),
            "avatarOnClick" to params.avatarOnClick(item),
            "MutableInteractionSource" to interactionSource
        ),
        custom = item.custom,
        removeEmptyContainers = false
    )
    //Draw
    drawUI(
        // Track the header's bottom-left corner in root coordinates to place the search results popup
        modifier = item.modifier.onGloballyPositioned { coordinates ->
            dropdownX = coordinates.positionInRoot().x
            // Uses the bottom edge rather than the top so the popup opens just under the header. A
            // header at y=56 with height 64 puts the popup at y=120.
            dropdownY = coordinates.positionInRoot().y + coordinates.size.height
        },
        mergedAttributes = layerProps.layersPropsMap,
        hierarchy = layerProps.layersList,
        uiEvents = inFocus
    )()

}
