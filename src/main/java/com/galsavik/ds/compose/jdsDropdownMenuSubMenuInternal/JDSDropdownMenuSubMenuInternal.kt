/*
 * Draws the dropdown sub-menu layer. Values from the business-logic object are packed into ordered
 * maps: values, dimensions, the "menu-group-slot" widget and actions. These maps go to
 * getLayersProps under the layer name "DropdownMenuSubMenuInternal", and drawUI renders what it
 * returns. Presses reported by a remembered interaction source switch the link state between
 * Normal and Active, and that state is passed to drawUI.
 */
package com.galsavik.ds.compose.jdsDropdownMenuSubMenuInternal

import unnamed.JDSDropdownMenuSubMenuInternalAttributes

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Suppress("NAME_SHADOWING")
@Composable
fun JDSDropdownMenuSubMenuInternal(
    item: JDSDropdownMenuSubMenuInternalAttributes,
    logic: JDSDropdownMenuSubMenuInternalBusinessLogic = JDSDropdownMenuSubMenuInternalBusinessLogic.create()
) {

    // This returns before any remember or LaunchedEffect call, so when it is true nothing is
    // composed; the default logic always returns false.
    if (logic.shouldSkipRendering(item))
        return

    val _platform = logic.getPlatform(item)
    val _children = logic.getChildren(item)
    val _menuMaxHeight = logic.getMenuMaxHeight(item)
    val _menuWidth = logic.getMenuWidth(item)
    val _menuContainerVisible = logic.isMenuContainerVisible(item)

    // State map init of layer "DropdownMenuSubMenuInternal"
    val rawValueDropdownSubMenuInternal = linkedMapOf<String, Any?>(
        "_platform" to _platform,
        "_menuContainerVisible" to _menuContainerVisible,
    )
    val rawDimensionsDropdownSubMenuInternal = linkedMapOf<String, Any?>(
        "_menuWidth" to _menuWidth,
        "_menuMaxHeight" to _menuMaxHeight,
    )

    // The source is remembered so the same instance survives recomposition; it is also placed in
    // the actions map, so press interactions emitted into it drive isPressedState.
    val mutableInteractionSourceDropdownSubMenuInternal = remember {
        MutableInteractionSource()
    }
    val isPressedState =
        mutableInteractionSourceDropdownSubMenuInternal.collectIsPressedAsState()
    val linkState = remember { mutableStateOf(LinkState.Normal) }

    // The effect is keyed on the pressed value, so it restarts on each change: pressed maps to
    // Active, released to Normal.
    LaunchedEffect(isPressedState.value) {
        linkState.value = if (isPressedState.value) LinkState.Active else LinkState.Normal
    }

    val actionsDropdownSubMenuInternal = linkedMapOf<String, Any?>(
        "onSelect" to logic.getOnSelect(item),
        "MutableInteractionSource" to mutableInteractionSourceDropdownSubMenuInternal
    )


    val widgetMap = hashMapOf<String, Any?>(
        "menu-group-slot" to _children,

        )


    // Arguments are positional: layer name, values, dimensions, widgets, actions and the item's
    // custom data, with two positions left null.
    val primitivePropsMap = getLayersProps(
        "DropdownMenuSubMenuInternal",
        rawValueDropdownSubMenuInternal,
        rawDimensionsDropdownSubMenuInternal,
        widgetMap,
        null,
        actionsDropdownSubMenuInternal,
        null,
        item.custom
    )


    // drawUI returns a composable lambda, and the trailing () invokes it at once, so the layers
    // are composed here with the current link state.
    drawUI(
        modifier = item.modifier,
        primitivePropsMap.layersPropsMap,
        primitivePropsMap.layersList,
        linkState.value
    )()

}
