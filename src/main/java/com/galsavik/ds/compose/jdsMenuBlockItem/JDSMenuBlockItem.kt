/*
 * Renders one menu block item in the same way as the internal block. Type, hasIcon, disabled and
 * selected become string variant keys for "MenuBlockItem". Value, label, prefix and suffix are
 * passed in as values, and press state drives the pseudo-class. Unlike the internal block, no
 * scroll state is added.
 */
package com.galsavik.ds.compose.jdsMenuBlockItem

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.JDSMenuBlockItemAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSMenuBlockItem(
    item: JDSMenuBlockItemAttributes,
    businessLogic: JDSMenuBlockItemBusinessLogic = JDSMenuBlockItemBusinessLogic.create()
) {
    if(businessLogic.isHidden(item)) return;

    // Variants are strings: for example a Divider with hasIcon true adds "divider" and "true".
    val _variant = linkedMapOf<String, Any?>("type" to item.type.value, "hasIcon" to item.hasIcon.toString(), "disabled" to item.disabled.toString(), "selected" to item.selected.toString())
    
    val _values = linkedMapOf<String, Any?>("value" to item.value, "label" to item.label, "prefix" to item.prefix, "suffix" to item.suffix)
    val interaction = remember { MutableInteractionSource() }
    val isPressed by interaction.collectIsPressedAsState()
    val pseudoClass = remember { mutableStateOf(LinkState.Normal) }
    LaunchedEffect(isPressed) {
        pseudoClass.value = if(isPressed) LinkState.Active else LinkState.Normal
    }
    
    // The item's onClick callback is exposed under the key "onSelect", not "onClick".
    val _behaviour = linkedMapOf<String, Any?>("onSelect" to businessLogic.getOnClick(item), "MutableInteractionSource" to interaction)

    val (mergedAttributes, childProps) = getLayersProps(
        "MenuBlockItem", _variant, userInputData = _values,
        callbackFunctions = _behaviour, custom = item.custom
    )

    // The merged attributes reach drawUI unchanged.
    drawUI(item.modifier, mergedAttributes, childProps, pseudoClass.value)()
}
