/*
 * Renders the internal tooltip variant under the layer name "TooltipInternal". Unlike JDSTooltip,
 * its base map carries only platform and position, with no open flag, and its packet leaves out
 * the offsets. Presses on a remembered MutableInteractionSource become a LinkState, and both go to
 * getLayersProps and drawUI along with the item's custom data.
 */
package com.galsavik.ds.compose.jdsTooltipInternal

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.JDSTooltipInternalAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSTooltipInternal(
    item: JDSTooltipInternalAttributes,
    config: JDSTooltipInternalConfig = JDSTooltipInternalConfig.create(),
) {

    // JDSTooltipInternalConfig.shouldSkip always returns false, so with that config the function
    // never stops here.
    if (config.shouldSkip(item)) return

    val basePacket = linkedMapOf(Pair("_platform", config.getPlatform(item)), Pair("position", item.position.value))
    // The keys are inserted as triggerRef, width, triggerSpacing, label; linkedMapOf keeps this
    // order when getLayersProps reads the map.
    val packet = linkedMapOf(Pair("triggerRef", item.triggerRef), Pair("width", item.width), Pair("triggerSpacing", item.triggerSpacing), Pair("label", item.label))
    val tooltipInternalInteractionSource = remember {
        MutableInteractionSource()
    }
    val isTooltipInternalPressed by tooltipInternalInteractionSource.collectIsPressedAsState()
    // The state starts as Normal and changes only through the effect below.
    var tooltipInternalLinkState by remember { mutableStateOf(LinkState.Normal) }
    // Keep the link state in sync with the pressed state of the interaction source
    LaunchedEffect(isTooltipInternalPressed) {
        // Each change of the pressed flag restarts the effect: true maps to Active and false maps
        // to Normal.
        tooltipInternalLinkState = if (isTooltipInternalPressed) LinkState.Active else LinkState.Normal
    }
    // The same interaction source that is collected above is passed under the
    // "MutableInteractionSource" key, next to the onTextLayout callback, which may be null.
    val layersProps = getLayersProps("TooltipInternal", basePacket, packet, callbackFunctions = linkedMapOf(Pair("onTextLayout", config.getOnTextLayout(item)), Pair("MutableInteractionSource", tooltipInternalInteractionSource)), custom = item.custom)
    drawUI(item.modifier, layersProps.layersPropsMap, layersProps.layersList, tooltipInternalLinkState)()
}
