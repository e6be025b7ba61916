/*
 * Draws a phone-number country-code dropdown by packing its state into maps that getLayersProps
 * turns into layer props for drawUI. Open state, code and flag start from item and reset when
 * those item fields change. Position and width are measured after each layout and fed back into
 * the JSON map, so the popup follows the field. Selecting an entry closes the dropdown, updates
 * code and flag from item.items, and then notifies the item's callbacks.
 */
package com.galsavik.ds.compose.jdsInputPhoneDropdown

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

import kotlinx.collections.immutable.toImmutableList

import unnamed.DropdownSelectionTracker
import androidx.compose.ui.layout.positionInRoot
import unnamed.LinkState
import unnamed.PhoneDropdownAttributes

@Composable
fun JDSInputPhoneDropdown(
    item: PhoneDropdownAttributes,
    logic: JDSInputPhoneDropdownBusinessLogic = JDSInputPhoneDropdownBusinessLogic.create()
) {
    // When logic.shouldReturn is true, nothing is drawn and none of the state below is created.
    if (logic.shouldReturn(item)) {
        return
    }
    // Remembered without a key, so a later item.selectedIndex does not reset it; only onSelect
    // changes it.
    var selectedIndex by remember { mutableStateOf(item.selectedIndex) }
    // Stays 0 until the first layout, so logic.getWidth first receives 0 and then the field's
    // pixel width.
    var width by remember { mutableStateOf(0) }
    var offsetX by remember { mutableStateOf(0F) }
    var offsetY by remember { mutableStateOf(0F) }
    // Keyed on item.open, so a new value from the caller replaces the local state, while onOpen
    // and onClose toggle it in between.
    var isOpen by remember(item.open) { mutableStateOf(item.open) }
    var countryCode by remember(item.current) { mutableStateOf(item.current) }
    var countryFlag by remember(item.countryFlag) { mutableStateOf(item.countryFlag) }
    // open goes in as a Boolean, disabled as its string form.
    val buildYAML = linkedMapOf<String, Any?>(
        Pair<String, Any?>("open", isOpen),
        Pair<String, Any?>("disabled", item.disabled.toString())
    )
    // Min and max width both take logic.getWidth(width), which pins the list to the field's
    // measured width.
    val buildJSON = linkedMapOf<String, Any?>(
        Pair<String, Any?>(
            "items", logic.dropdownList(item).toImmutableList()
        ),
        Pair<String, Any?>("selectedIndex", selectedIndex),
        Pair<String, Any?>("_offsetX", offsetX),
        Pair<String, Any?>("_offsetY", offsetY),
        Pair<String, Any?>("_minWidth", logic.getWidth(width)),
        Pair<String, Any?>("_maxWidth", logic.getWidth(width)),
        Pair<String, Any?>("_maxHeight", logic.getMaxHeight()),
        Pair<String, Any?>("countryFlag", countryFlag),
        Pair<String, Any?>("countryCode", countryCode),
        Pair<String, Any?>("countryCodeColor", item.countryCodeColor.value)
    )
    val interactionSource = remember { MutableInteractionSource() }
    val state by interactionSource.collectIsPressedAsState()
    var linkState by remember { mutableStateOf(LinkState.Normal) }
    // Mirror the pressed state into the link state used for drawing
    LaunchedEffect(state) {
        linkState = if (state) LinkState.Active else LinkState.Normal
    }
    // logic wraps the state setters with item to build onOpen and onClose.
    val buildCallbacks = linkedMapOf<String, Any?>(
        Pair<String, Any?>(
            "onOpen", logic.onOpen(item) { isOpen = true }
        ),
        Pair<String, Any?>(
            "onClose", logic.onClose(item) { isOpen = false }
        ),
        Pair<String, Any?>(
            "onSelect", { i: Int ->
                isOpen = false
                // The dropdown closes and item.onClose fires before the new code and flag are set;
                // item.onSelect runs last with the same index.
                DropdownSelectionTracker.onSelection()
                selectedIndex = i
                item.onClose?.invoke()
                // i must be a valid index into items, or this throws before onItemSelected
                // runs.
                countryCode = item.items[i].code
                countryFlag = item.items[i].flag
                item.onSelect?.invoke(i)
            }
        ),
        Pair<String, Any?>(
            "MutableInteractionSource", interactionSource
        )
    )
    val layerProp = getLayersProps(
        "InputPhoneDropdown",
        buildYAML,
        buildJSON,
        null,
        null,
        buildCallbacks,
        null,
        item.custom,
        false
    )
    val density = LocalDensity.current
    // 32dp in pixels at the current density, for example 64px at density 2.0.
    val toPx: Float = with(density) { 32.dp.toPx() }
    // drawUI returns a composable, which is invoked at once.
    drawUI(
        // Anchor the dropdown under the field, raised by 32dp, and match its width
        item.modifier.onGloballyPositioned { coordinates ->
            offsetX = coordinates.positionInRoot().x
            // For a field at y=100px with height 120px at density 2.0: 100 + 120 - 64 = 156.
            offsetY = coordinates.positionInRoot().y + coordinates.size.height - toPx
            width = coordinates.size.width
        },
        layerProp.layersPropsMap,
        layerProp.layersList,
        linkState
    )()
}
