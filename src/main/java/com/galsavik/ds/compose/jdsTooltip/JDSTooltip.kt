/*
 * Renders a tooltip by putting the item's attributes into two insertion-ordered maps and passing
 * them, with callbacks and custom data, to getLayersProps under the name "Tooltip". drawUI then
 * draws the resulting layers. A remembered MutableInteractionSource tracks presses, and the
 * pressed flag is turned into a LinkState that is passed to drawUI.
 */
package com.galsavik.ds.compose.jdsTooltip

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.JDSTooltipAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSTooltip(
    item: JDSTooltipAttributes,
    config: JDSTooltipConfig = JDSTooltipConfig.create(),
) {

    // JDSTooltipConfig.shouldSkip returns false for every item, so with that config this return
    // never fires.
    if (config.shouldSkip(item)) return

    // Every value here is a String, so the boolean open is turned into text, e.g. true becomes
    // "true".
    val basePacket = linkedMapOf(Pair("_platform", config.getPlatform(item)), Pair("position", item.position.value), Pair("open", "${item.open}"))
    val packet = linkedMapOf(Pair("offsetX", item.offsetX), Pair("offsetY", item.offsetY), Pair("label", item.label), Pair("triggerRef", item.triggerRef), Pair("width", item.width), Pair("triggerSpacing", item.triggerSpacing))
    // Remembering keeps one source across recompositions, so the pressed flag and the callback map
    // both refer to the same instance.
    val tooltipInteractionSource = remember {
        MutableInteractionSource()
    }
    val isTooltipPressed by tooltipInteractionSource.collectIsPressedAsState()
    var tooltipLinkState by remember { mutableStateOf(LinkState.Normal) }
    // Keep the link state in sync with the pressed state of the interaction source
    LaunchedEffect(isTooltipPressed) {
        // The effect restarts on each change of the pressed flag: pressed gives Active, released
        // gives Normal.
        tooltipLinkState = if (isTooltipPressed) LinkState.Active else LinkState.Normal
    }
    val layersProps = getLayersProps("Tooltip", basePacket, packet, callbackFunctions = linkedMapOf(Pair("onTextLayout", config.getOnTextLayout(item)), Pair("MutableInteractionSource", tooltipInteractionSource)), custom = item.custom)
    // drawUI returns a function, and the trailing () calls it at once in this composition.
    drawUI(item.modifier, layersProps.layersPropsMap, layersProps.layersList, tooltipLinkState)()
}
