/*
 * Renders one dropdown menu item by packing its flags, text and handlers into keyed maps. These go
 * to getLayersProps for the "DropdownMenuItem" layer set, and drawUI draws the result. Local state
 * holds the selection and a Normal/Active visual state that follows presses. The item's root
 * position and size are recorded after each layout.
 */
package com.galsavik.ds.compose.dropdownMenu

import jio.cloud.drive.R

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntSize

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.JDSMenuItem
import unnamed.LinkState

@Composable
fun JDSDropdownMenuItem(
    item: JDSMenuItem,
) {
    // Seeded from item.selected only on first composition, because remember has no key; a click
    // sets it to true afterwards.
    val selectedState = remember { mutableStateOf(item.selected) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    val size = remember { mutableStateOf(IntSize(0, 0)) }
    // True only when children is non-null and non-empty.
    val visibleEntry = item.children?.isNotEmpty() == true
    val itemEntries = linkedMapOf(
        "disabled" to item.disabled.toString(),
        "_hasSubMenu" to visibleEntry,
        "_labelTextWrap" to item.labelTextWrap,
        "selected" to selectedState.value.toString()
    )
    val textEntries = linkedMapOf(
        "label" to item.label,
        "description" to item.description,
        "icon" to R.drawable.ic_jds_chevron_right.toString(),
        "suffix" to item.suffix,
        "_offsetY" to 0,
        "_offsetX" to 0,
        "children" to item.children,
        "selected" to selectedState.value
    )
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed: Boolean by interactionSource.collectIsPressedAsState()
    val state = remember {
        mutableStateOf(LinkState.Normal)
    }

    // Show the active state while the item is pressed.
    LaunchedEffect(isPressed) {
        state.value = if (isPressed) {
            LinkState.Active
        } else {
            LinkState.Normal
        }

    }
    // onClick always marks the item selected, but calls onSelect only for items without children.
    val intReactionSourceEntries = linkedMapOf(
        "onClick" to {
            selectedState.value = true
            if (item.children.isNullOrEmpty()) {
                item.onSelect(item.value)
            }
        },
        "MutableInteractionSource" to interactionSource
    )

    val customSlots = hashMapOf<String?, Any?>(
        "prefix-slot" to item.prefix
    )
    val layerProps = getLayersProps(
        "DropdownMenuItem",
        itemEntries,
        textEntries,
        customSlots,
        null,
        intReactionSourceEntries
    )
    drawUI(
        modifier = Modifier.onGloballyPositioned {
            offset.value =
                it.positionInRoot()
            size.value = it.size
        },
        mergedAttributes = layerProps.layersPropsMap, hierarchy = layerProps.layersList, uiEvents = state.value
    ).invoke()

}
