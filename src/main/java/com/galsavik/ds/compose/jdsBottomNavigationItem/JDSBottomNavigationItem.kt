/*
 * Renders one bottom navigation item by turning its boolean flags into strings and its label and
 * icon into a second map. These go with the click handler and an interaction source to
 * getLayersProps, and the resulting layers are drawn by drawUI. A remembered LinkState follows
 * press events on that same source and is passed to drawUI as the current state.
 */
package com.galsavik.ds.compose.jdsBottomNavigationItem

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.JdsBottomNavigationItemAttributes
import unnamed.LinkState

@Composable
fun JDSBottomNavigationItem(
    item: JdsBottomNavigationItemAttributes,
) {
    // SDL properties
    val props = linkedMapOf(
        "multiLine" to item.isMultiLine.toString(),
        "active" to item.isActive.toString(),
        "disabled" to item.isDisabled.toString(),
        "showLabel" to item.isShowLabel.toString()
    )
    // SDL labels
    val labels = linkedMapOf(
        "label" to item.label, "icon" to item.icon
    )
    // state
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val ds_ = remember { mutableStateOf(LinkState.Normal) }
    // Keyed on pressed, so it reruns on every press and release: true sets Active and false
    // returns to Normal, and the remembered state keeps this value across recompositions.
    LaunchedEffect(pressed) {
        ds_.value = if (pressed) LinkState.Active else LinkState.Normal
    }
    // SDL parser
    val ds = getLayersProps(
        "BottomNavigationItem", props, labels, null, null,
        linkedMapOf<String, Any?>(
            "onClick" to item.onClick, "MutableInteractionSource" to interactionSource
        ), null, item.custom, false
    )
    // drawUI
    drawUI(item.modifier, ds.layersPropsMap, ds.layersList, ds_.value)()
}
