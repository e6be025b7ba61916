/*
 * Renders a design-system button. The business logic first decides whether there is anything to
 * draw. Size, kind, state and flag values then become strings in a props map and the texts go into
 * a labels map. Both go with the click handler, an interaction source and aria labels to
 * getLayersProps, and drawUI draws the resulting layers with a LinkState that follows presses.
 */
package com.galsavik.ds.compose.jdsButton

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import kotlinx.collections.immutable.persistentHashMapOf

import unnamed.JDSButtonAttributes
import unnamed.LinkState

/**
 * Returns before any state is remembered when label is empty, icon is null or empty and loading is
 * false; an iconLeft alone does not keep the button drawn. The default logic comes from an
 * internal factory, because the constructor is private.
 */
@Composable
fun JDSButton(
    item: JDSButtonAttributes,
    logic: JDSButtonBusinessLogic = JDSButtonBusinessLogic.create()
) {
    // handle if label or right icon or loading parameter is passed or not
    if(logic.shouldReturn(item)) return
    // SDL properties
    val props = linkedMapOf(
        "size" to item.size.value,
        "kind" to item.kind.value,
        "state" to item.state.value,
        "fullWidth" to item.fullWidth.toString(),
        "_hasLeftIcon" to logic.hasLeftIcon(item),
        "disabled" to item.disabled.toString(),
        "_hasRightIcon" to logic.hasRightIcon(item),
        "loading" to item.loading.toString(),
        "_hasLabel" to logic.hasLabel(item)
    )
    // SDL labels
    val labels = linkedMapOf(
        "iconLeft" to item.iconLeft,
        "description" to item.description,
        "label" to item.label,
        "icon" to item.icon
    )
    // state
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val ds_ = remember { mutableStateOf(LinkState.Normal) }
    // Pressed true maps to Active, and release maps back to Normal.
    LaunchedEffect(pressed) {
        ds_.value = if (pressed) LinkState.Active else LinkState.Normal
    }
    // SDL parser
    val ds = getLayersProps(
        "Button", props, labels, null, null,
        linkedMapOf<String, Any?>(
            "onClick" to logic.onClick(item), "MutableInteractionSource" to interactionSource
        ), persistentHashMapOf(
            "ariaLabel" to item.accessibility.ariaLabel,
            "iconAriaLabel" to logic.iconAriaLabel(item)
        ), item.custom, false
    )
    // draw UI
    drawUI(item.modifier,ds.layersPropsMap,ds.layersList,ds_.value)()
}
