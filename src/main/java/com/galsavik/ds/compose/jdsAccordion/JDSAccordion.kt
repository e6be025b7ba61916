/*
 * Renders an accordion by turning the item's attributes into string-keyed maps of state, props,
 * slots, listeners and accessibility labels, passing them under the name "Accordion" to
 * getLayersProps, and drawing the returned layers with drawUI. The actions object first decides
 * whether to render at all, and it supplies the click handler, which passes the item's
 * expandedPanel value to onClick. The interaction source in the listeners map also drives the link
 * state given to drawUI.
 */
package com.galsavik.ds.compose.jdsAccordion

import com.galsavik.ds.compose.core.common.ComposableSlot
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
import unnamed.JDSAccordionAttributes
import unnamed.LinkState

/**
 * JDSAccordion component.
 * 
 * @param item JDSAccordionAttributes containing all configuration
 * @param actions AccordionActions handling user interactions
 */
@Composable
fun JDSAccordion(
    item: JDSAccordionAttributes,
    actions: AccordionActions = AccordionActions.create()
) {
    // Early return if should skip
    if (actions.shouldSkip(item)) return
    
    // Build state object
    val state = linkedMapOf(
        "iconType" to item.iconType.value,
        "showDivider" to item.showDivider.toString(),
        "disabled" to item.disabled.toString(),
        "expandedPanel" to item.expandedPanel.toString(),
    )
    
    // Build props object
    val props = linkedMapOf(
        "subtitle" to item.subtitle,
        "title" to item.title,
    )
    
    // Slots
    val slots = hashMapOf(
        "content-slot" to ComposableSlot(item.children),
        "prefix-slot" to item.prefix
    )
    
    // Dynamic data + interaction state
    val dynamicData = remember { MutableInteractionSource() }
    // True while a press is in progress on the interaction source that the layers receive.
    val isPressed by dynamicData.collectIsPressedAsState()
    // Remembered so the link state survives recomposition, starting as Normal.
    val linkState = remember { mutableStateOf(LinkState.Normal) }
    // Restarts only when isPressed flips: true sets Active, false restores Normal.
    LaunchedEffect(isPressed) {
        linkState.value = if (isPressed) LinkState.Active else LinkState.Normal
    }
    
    // Listeners
    val listeners = linkedMapOf(
        "onClick" to actions.createOnClick(item),
        "MutableInteractionSource" to dynamicData,
    )
    
    // A11Y
    val a11y = persistentHashMapOf<String, Any>("buttonAriaLabel" to item.accessibility.buttonAriaLabel)
    
    // Resolve layers and draw them
    val (layers, layerProps) = getLayersProps(
        "Accordion", state, props, slots, null, listeners, a11y, item.custom, false
    )
    // drawUI returns a composable function, so it is invoked here to render the layers with the
    // current link state.
    drawUI(item.modifier, layers, layerProps, linkState.value).invoke()
}
