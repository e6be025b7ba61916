/*
 * Renders one mobile dropdown menu item through the layer-based drawUI engine. It keeps remembered
 * state for selection, the item's root position and its size. It gathers item data, computed flags
 * and a click action into maps for getLayersProps. On layout, the measured position and size are
 * written back to that state, so the next composition builds a click action that opens any sub
 * menu at the item's actual place.
 */
package com.galsavik.ds.compose.jdsDropdownMenuItemMobile

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntSize

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.DropdownMenuItemAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
internal fun JDSDropdownMenuItemMobile(
    item: DropdownMenuItemAttributes,
    helper: DropdownMenuItemMobileHelper = DropdownMenuItemMobileHelper.create()
) {
    if (helper.isHidden(item)) return
    // remember has no key, so later changes to item.selected are not picked up. Once a click sets
    // this to true, nothing here resets it.
    var isSelected = remember { mutableStateOf(item.selected) }
    var positionInRootJDSButton = remember { mutableStateOf(Offset.Zero) }
    var anchorElSize = remember { mutableStateOf(IntSize(0, 0)) }
    // Flags are passed in insertion order. "disabled" is a string while the others stay Booleans.
    var propsComputedView = linkedMapOf(
        "disabled" to item.disabled.toString(),
        "_hasSubMenu" to helper.hasSubMenu(item = item),
        "selected" to isSelected.value,
        "_labelTextWrap" to helper.isLabelTextWrap(item = item)
    )
    var propsView = linkedMapOf(
        "label" to item.label,
        "suffix" to item.suffix,
        "_offsetX" to helper.offsetX(item = item),
        "_offsetY" to helper.offsetY(item = item),
        "children" to item.children,
        "description" to item.description
    )
    val interactionSource = remember { MutableInteractionSource() }
    // Tracks presses on the source handed to the layers. The effect below sets the visual state to
    // Active while pressed and back to Normal on release.
    val isHover = interactionSource.collectIsPressedAsState()
    val state = remember { mutableStateOf(LinkState.Normal) }

    LaunchedEffect(isHover.value) {
        state.value = if (isHover.value) {
            LinkState.Active
        } else {
            LinkState.Normal
        }
    }
    // The position and size are read during composition, so the click action built on the first
    // pass holds Offset.Zero and a zero size until layout updates the state and triggers
    // recomposition.
    val propsInteractionView = linkedMapOf(
        "onClick" to helper.createOnClick(
            item = item,
            positionInRootJDSButton = positionInRootJDSButton.value,
            anchorElSize = anchorElSize.value,
            callback = {
                isSelected.value = true
            }
        ),
        "MutableInteractionSource" to interactionSource
    )
    val htmlView = hashMapOf(
        "prefix-slot" to item.prefix
    )

    var dropdownProps = getLayersProps(
        "DropdownMenuItemMobile",
        propsComputedView,
        propsView,
        htmlView,
        callbackFunctions = propsInteractionView,
        custom = item.custom
    )
    // Writing the state on every layout pass keeps the sub menu anchor in step with where the item
    // is drawn.
    var modifier = item.modifier.onGloballyPositioned { coordinates ->
        positionInRootJDSButton.value = coordinates.positionInRoot()
        anchorElSize.value = coordinates.size
    }
    // drawUI returns a composable function, which is invoked immediately with the current Normal
    // or Active state.
    drawUI(modifier, dropdownProps.layersPropsMap, dropdownProps.layersList, state.value)()

}
