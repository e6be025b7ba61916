/*
 * Renders one menu entry by packing the item's state flags, its visible texts and its callbacks
 * into three ordered maps, passing them to getLayersProps under the "MenuBlockItem" name, and
 * drawing the resulting layers with drawUI in the Normal link state.
 */
package com.galsavik.ds.compose.menublock

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.LinkState
import unnamed.CoreMenuBlockItemInternal
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
internal fun MenuBlockItem(
    modifier: Modifier = Modifier,
    item: CoreMenuBlockItemInternal,
    selected: Boolean = false,
    onSelect: (() -> Unit)? = null,
) {

    // Every value here is a string, so flags are sent as their toString form; for example,
    // selected = true becomes "true".
    val properties = linkedMapOf(
        "type" to item.type.value,
        "selected" to selected.toString(),
        "disabled" to item.disabled.toString(),
        "_hasIcon" to item.hasIcon.toString()
    )

    val visualProperties = linkedMapOf(
        "label" to item.label,
        "prefix" to item.prefix,
        "suffix" to item.suffix
    )

    // The remembered interaction source survives recomposition, so the same instance goes to the
    // drawn layers each time this item recomposes.
    val functions = linkedMapOf<String, Any?>(
        "onSelect" to onSelect,
        "MutableInteractionSource" to remember { MutableInteractionSource() }
    )

    val layersProps = getLayersProps(
        "MenuBlockItem",
        properties,
        userInputData = visualProperties,
        callbackFunctions = functions
    )

    // drawUI returns the composable content, which is rendered right away
    drawUI(
        modifier = modifier,
        layersProps.layersPropsMap,
        layersProps.layersList,
        LinkState.Normal
    ).invoke()
}
