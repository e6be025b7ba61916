/*
 * Renders the internal dropdown menu by packing its attributes into three ordered maps: styling
 * values, variant text and size fields, and callbacks plus the interaction source. It hands these
 * and the menu-group slot to getLayersProps, and drawUI turns the resulting layers into something
 * invoked at the end. A replaceable business-logic object decides skipping, visibility, callbacks
 * and slot content. Press state is copied into a remembered link state that drawUI receives.
 */
package com.galsavik.ds.compose.jdsDropdownMenuInternal

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.DropdownMenuAttributes
import unnamed.LinkState

 @Composable
fun JDSDropdownMenuInternal(
    item: DropdownMenuAttributes,
    logic: JDSDropdownMenuInternalBusinessLogic = JDSDropdownMenuInternalBusinessLogic.createDefault()
) {
    // With the default logic this never returns early, because shouldSkipItem is always false.
    if (logic.shouldSkipItem(item)) {
        return
    }
    // Booleans are passed as strings, so open = true becomes "true", while _menuContainerVisible
    // keeps the Boolean from the logic.
    val props = linkedMapOf<String,Any?>(
     "menuWidthConfig" to item.menuWidthConfig.value,"position" to item.position.value,"_menuContainerVisible" to logic.isMenuContainerVisible(item),"searchTrigger" to item.searchTrigger.toString(),"menuFullScreen" to item.menuFullScreen.toString(),"open" to item.open.toString(),"labelTextWrap" to item.labelTextWrap.toString()
       )
    val variantsClass = linkedMapOf<String,Any?>(
    "searchLabel" to item.searchLabel,"searchValue" to item.searchValue,"searchSuffix" to item.searchSuffix,"menuWidth" to item.menuWidth,"menuMaxHeight" to item.menuMaxHeight
       )
    // Remembered so the same source survives recomposition; presses it reports drive isPressed
    // and, through the effect below, linkState.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()
    val linkState = remember { mutableStateOf(LinkState.Normal) }
    // Mirror the pressed state into the link state used for drawing.
    LaunchedEffect(isPressed.value) {
        linkState.value = if (isPressed.value) LinkState.Active else LinkState.Normal
    }
    val modifierProps = linkedMapOf<String,Any?>(
     "onSearchChange" to logic.getOnSearchChange(item),"onSuffixClick" to logic.getOnSuffixClick(item),"onContainerClick" to logic.getOnContainerClick(item),"MutableInteractionSource" to interactionSource
       )
    // The slot map places the logic's children under the menu-group-slot key, and item.custom is
    // passed along with the maps.
    val layerProps = getLayersProps(
            "DropdownMenuInternal",
            props, variantsClass, hashMapOf(
            "menu-group-slot" to logic.getChildren(item)
             ),null,modifierProps,null,item.custom, false)
        // The result is called on the next line, using the link state read at this composition.
        val drawModifier = drawUI(
            item.modifier,
            layerProps.layersPropsMap,
            layerProps.layersList,
            linkState.value
        )
        drawModifier()
}
