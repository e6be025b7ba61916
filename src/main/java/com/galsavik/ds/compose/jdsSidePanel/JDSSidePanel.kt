/*
 * Renders a side panel by packing its settings into ordered string-keyed maps, passing them with
 * its child slots and click handlers to getLayersProps under the "SidePanel" name, then drawing
 * the returned layers with drawUI. A remembered interaction source tracks presses, and a
 * remembered LinkState follows it, so drawUI receives Active while pressed and Normal otherwise.
 */
package com.galsavik.ds.compose.jdsSidePanel

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.JDSSidePanelAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSSidePanel(item: JDSSidePanelAttributes, logic: JDSSidePanelBusinessLogic = JDSSidePanelBusinessLogic.create()) {
    // shouldReturn is checked before any remember call, so an early return skips every piece of
    // state below.
    if(logic.shouldReturn(item)) return
    // Settings other than the two leading ones are sent as text; open=true becomes "true", and
    // direction is sent as its value, such as "left".
    val attributes = linkedMapOf<String, Any?>("_platform" to logic.platform(item),
	"_hasChildren" to logic.hasChildren(item),"direction" to item.direction.value,"showClose" to item.showClose.toString(),
	"disableTransition" to item.disableTransition.toString(),"open" to item.open.toString(),"maxWidth" to item.maxWidth.toString())

    val children = linkedMapOf<String, Any?>("items" to item.items,
	"prefix" to item.prefix,"header" to item.header,
	"children" to item.children)

    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()
    val linkState = remember { mutableStateOf(LinkState.Normal) }
    // Keyed on the pressed value, so the effect reruns on each press change and sets the state to
    // match.
    LaunchedEffect(isPressed.value) {
        linkState.value = if (isPressed.value) LinkState.Active else LinkState.Normal
    }
    // The interaction source is passed in the callback map beside the handlers that logic builds.
    val layersData = getLayersProps("SidePanel", attributes, children,
	callbackFunctions = linkedMapOf("onClose" to logic.onClose(item),
	"onSidePanelSuffixClick" to logic.onSidePanelSuffixClick(item),
	"_onContainerClick" to logic.onContainerClick(item), "MutableInteractionSource" to interactionSource),
	custom = item.custom)
    // drawUI returns a function, which is called at once here.
    drawUI(item.modifier, layersData.layersPropsMap, layersData.layersList, linkState.value)()
}
