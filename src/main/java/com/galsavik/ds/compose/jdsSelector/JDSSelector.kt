/*
 * Renders a selector by gathering style attributes, data and callbacks into ordered maps, turning
 * them into layers through getLayersProps and drawing those with drawUI. The _onAppear callback
 * stores the measured offset and size in remembered state. The business logic converts them into
 * dp values for _left, _width and _height, so a new measurement recomposes with updated geometry.
 * Press state from the shared interaction source switches the link state between Active and Normal
 * for drawUI.
 */
package com.galsavik.ds.compose.jdsSelector

import unnamed.JDSSelectorAttributes

import unnamed.LinkState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSSelector(
    item: JDSSelectorAttributes,
    business: JDSSelectorBusinessLogic = JDSSelectorBusinessLogic.create()
) {

    // Bails out before any state is created, so an item with no entries draws nothing.
    if (business.shouldReturn(item)) return

    val left : MutableState<Int> = remember { mutableStateOf(0) }
    val size : MutableState<IntSize> = remember { mutableStateOf(IntSize.Zero) }

    val themeStyleAttributes = linkedMapOf(
        "kind" to item.kind.value,
        "wrap" to item.wrap.value,
        "stretch" to item.stretch.toString(),
    )

    val functionalAttributes: MutableMap<String, Any?> = linkedMapOf(
        "selectedIndex" to item.selectedIndex,
        "items" to item.items,
        "_left" to business.left(item,left.value),
        "_width" to business.width(item,size.value),
        "_height" to business.height(item,size.value),
    )

    // A negative x clamps left to 0 and trims the width by the overflow: x of -10 with width 100
    // gives left 0 and width 90.
    val __onAppear = remember(left,size) {
        { i: IntSize, it: Offset ->
            left.value = if(it.x.toInt() < 0) 0 else it.x.toInt()
            size.value =  if(it.x.toInt() < 0) IntSize(i.width + it.x.toInt(),i.height) else i
        }
    }

    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    val linkState: MutableState<LinkState> = remember { mutableStateOf(LinkState.Normal) }

    // Keyed on the boolean, so the effect reruns only when the press state flips.
    LaunchedEffect(isPressed == true) {
        linkState.value = if(isPressed == true) LinkState.Active else LinkState.Normal
    }

    val callBacks: MutableMap<String, Any?> = linkedMapOf(
        "onClick" to business.onClick(item),
        "_onAppear" to __onAppear,
        "MutableInteractionSource" to interactionSource
    )

    val layers = getLayersProps(
        "Selector",
        themeStyleAttributes,
        userInputData = functionalAttributes,
        callbackFunctions = callBacks,
        custom = item.custom
    )

    drawUI(
        modifier = item.modifier,
        layers.layersPropsMap,
        layers.layersList,
        linkState.value
    ).invoke()


}
