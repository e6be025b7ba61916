/*
 * Draws a dropdown by collecting three maps (state flags, layout values and event callbacks) and
 * handing them to getLayersProps under the "Dropdown" name. The resulting layer data goes to
 * drawUI, and the returned draw function is called at the end. Whether the list is open is held
 * locally, seeded from item.open, and flipped by the wrapped open, select and close callbacks. The
 * measured on-screen position and width feed back into the layout map on the next recomposition.
 * Press state from the shared interaction source is mirrored into linkState and passed to drawUI.
 */
package com.galsavik.ds.compose.jdsDropdown

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.JdsDropdownAttributes
import unnamed.LinkState
import androidx.compose.ui.layout.positionInRoot

@Composable
fun JDSDropdown(
    item: JdsDropdownAttributes,
    helper: JDSDropdownHelper = JDSDropdownHelper.create()
) {

    // When this is true nothing is drawn and none of the state below is created.
    if (helper.shouldHide(item)) return

    val density = LocalDensity.current
    // 28dp in pixels, subtracted from the bottom edge when computing the vertical offset; at
    // density 2 this is 56px.
    val minWidthPx = with(density) { 28.dp.toPx() }
    var minWidth by remember { mutableStateOf(0) }
    var offsetXValue by remember { mutableStateOf(0f) }
    var offsetYValue by remember { mutableStateOf(0f) }
    // Keyed on item.open, so a new incoming value discards any local toggling and restarts from
    // that value.
    var isDropOpen by remember(item.open) { mutableStateOf(item.open) }
    val modifier = item.modifier

    // Some flags are turned into strings with toString, while the helper results are passed as raw
    // Booleans.
    val customProps: MutableMap<String, Any> = linkedMapOf(
        "state" to item.state.value,
        "border" to item.border.toString(),
        "_isLabelEmpty" to helper.isLabelEmpty(item),
        "_isValueEmpty" to helper.isValueEmpty(item),
        "_labelFocus" to helper.isLabelFocused(item),
        "disabled" to item.disabled.toString(),
        "_hasPrefix" to helper.hasPrefix(item),
        "open" to isDropOpen.toString(),
        "_inputFocus" to isDropOpen.toString(),
        "_isPlaceHolderEmpty" to helper.isPlaceholderEmpty(item),
    )


    val dynamicLayoutProps: MutableMap<String, Any?> = linkedMapOf(
        "items" to item.items,
        "selectedIndex" to item.selectedIndex,
        "_offsetX" to offsetXValue,
        "_offsetY" to offsetYValue,
        "_minWidth" to with(density) { minWidth.toDp().value.toInt() },
        "_maxWidth" to helper.getMaxWidth(item),
        "_maxHeight" to helper.getMaxHeight(item),
        "placeholder" to item.placeholder,
        "helperText" to item.helperText,
        "label" to item.label,
        "current" to item.current,
        "stateText" to item.stateText,
        "prefix" to item.prefix
    )



    val interactionSource = remember { MutableInteractionSource() }
    var linkState by remember { mutableStateOf(LinkState.Normal) }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Relaunches on every change of isPressed, so linkState is Active only while a press is in
    // progress.
    LaunchedEffect(isPressed) {
        linkState = if (isPressed) LinkState.Active else LinkState.Normal
    }

    // Each wrapped callback runs the item's own handler first and then updates the local open
    // state.
    val events: MutableMap<String, Any?> = linkedMapOf(
        "onOpen" to helper.wrapOnOpen(item) {
            isDropOpen = true
        },
        "onSelect" to helper.wrapOnSelect(item) {
            isDropOpen = false
        },
        "onClose" to helper.wrapOnClose(item) {
            isDropOpen = false
        },
        "MutableInteractionSource" to interactionSource
    )

    val customStyle = item.custom

    val props = getLayersProps(
        "Dropdown",
        customProps,
        dynamicLayoutProps,
        callbackFunctions = events,
        custom = customStyle
    )

    // The positioning callback writes state, which triggers a recomposition with the new offsets;
    // the first pass uses zeros.
    val drawUI = drawUI(
        modifier = modifier.onGloballyPositioned { layoutCoordinates ->
            offsetXValue = layoutCoordinates.positionInRoot().x
            // Example: y = 100, height = 48, density 2 gives 100 + 48 - 56 = 92.
            offsetYValue = layoutCoordinates.positionInRoot().y + layoutCoordinates.size.height - minWidthPx
            minWidth = layoutCoordinates.size.width
        },
        props.layersPropsMap,
        props.layersList,
        uiEvents = linkState
    )
    // drawUI returns a function, and calling it here emits the actual UI.
    drawUI()
}
