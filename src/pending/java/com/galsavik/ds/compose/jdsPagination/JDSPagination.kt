/*
 * Renders a pagination control through the SDL engine and draws nothing when the attributes have
 * no pages. It builds four maps from the attributes and PaginationBusinessLogic: variables,
 * computed props, callbacks plus the shared interaction source, and accessibility labels. These
 * maps and item.custom go to getLayersProps under the name "Pagination". drawUI then draws the
 * returned atoms and node, along with a button state that follows the press state.
 */
package com.galsavik.ds.compose.jdsPagination

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import kotlinx.collections.immutable.persistentHashMapOf

import unnamed.AlignmentIcon
import unnamed.PaginationAttributes
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSPagination(
    item: PaginationAttributes,
    pagination: PaginationBusinessLogic = PaginationBusinessLogic.create(),
) {
    // Returning early keeps helperText below from reaching its !! on a null totalPages.
    if (pagination.isEmpty(item)) {
        return
    }

    val sdlVariables = linkedMapOf<String, Any?>(
        "kind" to item.kind.value,
    )

    // The flags and items use the page clamped to 1..totalPages, while the helper text shows the
    // raw page.
    val sdlComputedProps = linkedMapOf<String, Any?>(
        "page" to item.page,
        "totalPages" to item.totalPages,
        "_helperText" to pagination.helperText(item),
        "_nextDisabled" to pagination.isNextDisabled(item),
        "_previousDisabled" to pagination.isPreviousDisabled(item),
        "_firstDisabled" to pagination.isFirstDisabled(item),
        "_lastDisabled" to pagination.isLastDisabled(item),
        "_items" to pagination.buildPageItems(item),
    )

    // Remembered so the same source survives recomposition; it feeds isPressed and is also handed
    // to the layers in sdlFunctions.
    val mutableInteractionSource = remember { MutableInteractionSource() }
    val isPressed by mutableInteractionSource.collectIsPressedAsState()
    var buttonState by remember { mutableStateOf(AlignmentIcon.Normal) }

    // Reruns on each press change, mapping pressed to Active and released to Normal.
    LaunchedEffect(isPressed) {
        buttonState = if (isPressed) AlignmentIcon.Active else AlignmentIcon.Normal
    }

    val sdlFunctions = linkedMapOf<String, Any?>(
        "onNext" to pagination.onNext(item),
        "onSelect" to pagination.onSelect(item),
        "onPrevious" to pagination.onPrevious(item),
        "onFirst" to pagination.onFirst(item),
        "onLast" to pagination.onLast(item),
        "MutableInteractionSource" to mutableInteractionSource,
    )

    val sdlCustom = persistentHashMapOf<Any, Any?>(
        "ariaLabel" to item.accessibility.ariaLabel,
        "nextButtonAriaLabel" to item.accessibility.nextButtonAriaLabel,
        "previousButtonAriaLabel" to item.accessibility.previousButtonAriaLabel,
        "firstButtonAriaLabel" to item.accessibility.firstButtonAriaLabel,
        "lastButtonAriaLabel" to item.accessibility.lastButtonAriaLabel,
    )

    val (paginationAtoms, paginationNode) = getLayersProps(
        "Pagination",
        sdlVariables,
        sdlComputedProps,
        null,
        null,
        sdlFunctions,
        sdlCustom,
        item.custom,
        false,
    )

    // The trailing () invokes the result of drawUI at once.
    drawUI(
        item.modifier,
        paginationAtoms,
        paginationNode,
        buttonState,
    )()
}
