/*
 * Renders the internal menu block by putting its attributes into variant, value and callback maps,
 * resolving them through getLayersProps under "MenuBlockInternal", and drawing the result with
 * drawUI. Press events from a remembered interaction source are copied into a pseudo-class state,
 * which drawUI gets along with the layers. Before drawing, the business logic adds a remembered
 * scroll state to the resolved attributes.
 */
package com.galsavik.ds.compose.jdsMenuBlockInternal

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.JdsMenuBlockInternalAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSMenuBlockInternal(
    item: JdsMenuBlockInternalAttributes,
    businessLogic: JDSMenuBlockInternalBusinessLogic = JDSMenuBlockInternalBusinessLogic.create()
) {
    // This early return comes before every remember call, so a hidden block keeps no interaction
    // source, pseudo-class or scroll state.
    if(businessLogic.isHidden(item)) return;

    // The open flag goes in as a string, so true becomes "true" when the variant is chosen.
    val _variant = linkedMapOf<String, Any?>("open" to item.open.toString())
    
    val _values = linkedMapOf<String, Any?>(
        "maxHeight" to item.maxHeight, 
        "maxWidth" to item.maxWidth, 
        "minWidth" to item.minWidth, 
        "items" to item.items, 
        "selectedIndex" to item.selectedIndex, 
        "_hasIcon" to businessLogic.hasItemLabels(item)
    )
    val interaction = remember { MutableInteractionSource() }
    val isPressed by interaction.collectIsPressedAsState()
    val pseudoClass = remember { mutableStateOf(LinkState.Normal) }
    // The effect restarts on each change of isPressed: it sets Active while pressed and Normal on
    // release.
    LaunchedEffect(isPressed) {
        pseudoClass.value = if(isPressed) LinkState.Active else LinkState.Normal
    }
    
    // The interaction source listed here is the same one that isPressed reads.
    val _behaviour = linkedMapOf<String, Any?>("onClick" to businessLogic.getOnClick(item), "onSelect" to businessLogic.getOnSelect(item), "MutableInteractionSource" to interaction)

    val (mergedAttributes, childProps) = getLayersProps(
        "MenuBlockInternal", _variant, userInputData = _values,
        callbackFunctions = _behaviour, custom = item.custom
    )

    // updateScrollState is composable, so it runs during composition; drawUI returns a composable
    // that is called at once.
    drawUI(item.modifier, businessLogic.updateScrollState(mergedAttributes), childProps, pseudoClass.value)()
}
