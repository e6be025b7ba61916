/*
 * Renders a list block from ListBlockAttributes by packing its values into string-keyed maps of
 * props, states, slots, handlers and accessibility entries. These maps go with the "ListBlock"
 * name to getLayersProps, and the returned layers and layer props are drawn with drawUI. The
 * mapper decides whether the block is skipped, whether it has a title and which click callbacks
 * are passed on. A remembered interaction source goes to the renderer among the handlers, and its
 * pressed state drives a remembered link state that is handed to drawUI.
 */
package com.galsavik.ds.compose.jdsListBlock

import com.galsavik.ds.compose.core.common.ComposableSlot
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import kotlinx.collections.immutable.persistentHashMapOf

import unnamed.LinkState
import unnamed.ListBlockAttributes
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSListBlock(
    item: ListBlockAttributes, mapper: ListBlockItemMapper = ListBlockItemMapper.create()
) {
    // Returns before any remember call, so a block that goes from hidden to shown starts with a
    // new interaction source and link state.
    if (mapper.isHidden(item)) return
    val props = linkedMapOf<String, Any?>(
        "spacing" to item.spacing.value,
        "verticalAlignment" to item.verticalAlignment.value,
        "_isTitleVisible" to mapper.hasTitle(item)
    )
    val states = linkedMapOf<String, Any?>(
        "title" to item.title
    )
    // Remembered so the same source lives across recompositions; the renderer gets it under the
    // "MutableInteractionSource" key while collectIsPressedAsState reads presses from it.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Starts as Normal and changes only through the effect below.
    val linkState = remember { mutableStateOf(LinkState.Normal) }
    // Mirror the pressed state into the state handed to the renderer
    LaunchedEffect(isPressed) {
        linkState.value = if (isPressed) LinkState.Active else LinkState.Normal
    }
    val handlers = linkedMapOf<String, Any?>(
        "onClick" to mapper.onClick(item),
        "onSuffixClick" to mapper.onSuffixClick(item),
        "onPrefixClick" to mapper.onPrefixClick(item),
        "MutableInteractionSource" to interactionSource,
    )
    val a11y = persistentHashMapOf<String, Any?>(
        "ariaLabelledby" to item.accessibility.ariaLabelledby,
    )

    // Only the children and top slots are wrapped in ComposableSlot; the other slots go in
    // unchanged.
    val (layers, layerProps) = getLayersProps(
        "ListBlock",
        props,
        states,
        hashMapOf(
            "title-block-helper-slot" to item.titleBlockHelper,
            "prefix-slot" to item.prefix,
            "caption-block-helper-slot" to item.captionBlockHelper,
            "helper-block-helper-slot" to item.helperBlockHelper,
            "caption-block-text-slot" to item.captionBlockText,
            "helper-block-text-slot" to item.helperBlockText,
            "suffix-slot" to item.suffix,
            "children-slot" to ComposableSlot(item.children),
            "title-block-text-slot" to item.titleBlockText,
            "top-slot" to ComposableSlot(item.top),
            "caption-block-value-slot" to item.captionBlockValue,
            "helper-block-value-slot" to item.helperBlockValue,
            "title-block-value-slot" to item.titleBlockValue,
        ),
        null,
        handlers,
        a11y,
        item.custom)
    // drawUI returns a function that is invoked at once; linkState.value is read here, so a change
    // between Active and Normal recomposes this call.
    drawUI(item.modifier, layers, layerProps, linkState.value)()
}
