/*
 * Renders an avatar by putting the item's size, kind and disabled flag into a state map and its
 * initials and image into a slot map, then passing both to getLayersProps with the click callback,
 * accessibility label and custom data, and drawing the result with drawUI. A remembered
 * interaction source feeds a pressed state, which switches a remembered link state between Active
 * and Normal; drawUI receives that state on every recomposition.
 */
package com.galsavik.ds.compose.jdsAvatarV2Default

import unnamed.JDSAvatarV2DefaultAttributes

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import kotlinx.collections.immutable.persistentHashMapOf

import unnamed.LinkState

@Composable
public fun JDSAvatarV2Default(
    item: JDSAvatarV2DefaultAttributes,
    config: JDSAvatarV2DefaultConfig = JDSAvatarV2DefaultConfig.create(),
) {
    if (config.isLoading(item)) return
    // Linked maps keep the keys in the order they are added below.
    val mapOfStateProperties = linkedMapOf<String, Any?>()
    val mapOfSlotProperties = linkedMapOf<String, Any?>()

    mapOfStateProperties["size"] = item.size.value
    mapOfStateProperties["kind"] = item.kind.value
    // Disabled is passed as the string "true" or "false", like the string values of size and kind.
    mapOfStateProperties["disabled"] = item.disabled.toString()



    // The initials slot gets the size-truncated initials from the config, not the raw item text.
    mapOfSlotProperties["initials"] = config.ariaLabel(item)
    mapOfSlotProperties["image"] = item.image
    val mutableInteractionSource : MutableInteractionSource = remember{ MutableInteractionSource() }
    val isPressed = mutableInteractionSource.collectIsPressedAsState()
    val linkState = remember { mutableStateOf(LinkState.Normal) }

    // The effect is keyed on the pressed value, so it restarts on each press and release and
    // copies that value into linkState.
    LaunchedEffect(isPressed.value) {
        linkState.value = if (isPressed.value) LinkState.Active else LinkState.Normal
    }

    val layersProps = getLayersProps(
        "AvatarV2Default",
        mapOfStateProperties,
        childLayerMap = mapOfSlotProperties,
        callbackFunctions = linkedMapOf(
            "onClick" to config.onClickAction(item),
                    "MutableInteractionSource" to mutableInteractionSource,
        ),
        accessibility = persistentHashMapOf("ariaLabel" to item.accessibility.ariaLabel),
        custom = item.custom,


        )

    // drawUI returns a function, which is invoked at once in this composition.
    drawUI(
        modifier = item.modifier,
        layersProps.layersPropsMap,
        layersProps.layersList,
        linkState.value ,
    ).invoke()

}
