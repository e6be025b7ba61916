/*
 * Renders a selector item through the layer engine. The disabled, selected, kind and wrap values
 * become string props, and the icon and label are passed as content. getLayersProps resolves these
 * for the "SelectorItem" layers before drawUI draws them. A pressed state, read from an
 * interaction source that is also handed to the layers, switches the drawing between Active and
 * Normal.
 */
package com.galsavik.ds.compose.selector

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import com.galsavik.ds.compose.jdsSelectorItem.SelectorItemHelper
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource
import unnamed.SelectorItemAttributes

@Composable
fun CoreSelectorItem(item: SelectorItemAttributes, helper: SelectorItemHelper? = SelectorItemHelper.create()){
    val propsMap = linkedMapOf(
        "disabled" to item.item.disabled.toString(),
        "selected" to item.selected.toString(),
        "kind" to item.kind.value,
        "wrap" to item.wrap.value,
    )

    val interactionSource = remember { MutableInteractionSource() }
    val hoverParam = interactionSource.collectIsPressedAsState()
    val newState = remember { mutableStateOf(LinkState.Normal) }
    // The effect restarts whenever the pressed flag changes: true sets Active, false sets Normal.
    LaunchedEffect(hoverParam.value){
        newState.value = if(hoverParam.value) LinkState.Active else LinkState.Normal
    }
    // The same interaction source that is observed for presses above goes to the layers through
    // this map.
    val layerMap = linkedMapOf("MutableInteractionSource" to interactionSource)


    val values = getLayersProps(
        "SelectorItem", propsMap,
        linkedMapOf(
            "icon" to item.item.icon,
            "label" to item.item.label
        ), null, null, layerMap,
        null, item.item.id, false
    )
    // drawUI returns a composable that is invoked at once. Reading newState.value here makes a
    // change in the pressed state redraw the item.
    drawUI(modifier = item.modifier, values.layersPropsMap, values.layersList, newState.value)()
}
