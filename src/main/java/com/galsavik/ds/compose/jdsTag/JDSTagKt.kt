/*
 * Renders a tag by packing its attributes into named maps, resolving them into layer properties
 * under the "Tag" key and drawing those layers. Size, kind, active and disabled go in as strings,
 * icon and label as user input, and the click callback with the interaction source as callbacks.
 * Press state from that interaction source drives the link state handed to drawUI, so the tag is
 * drawn as Active while pressed and Normal otherwise.
 */
@file:JvmName("JDSTagKt")

package com.galsavik.ds.compose.jdsTag

import unnamed.LayersProps

import unnamed.JDSTagAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * This method is used to create a ComposeView for the JDSTag.
 * @param item-  compsosable attributes
 * @param logic  - Business logic
 * @return   nothing
 */
@Composable
fun JDSTag(item: JDSTagAttributes, logic : JDSTagBusinessLogic = JDSTagBusinessLogic.create()) {
    if (logic.shouldReturn(item)) return

    //setting up the data to pass for drawing the composable
    //the data is read from sdl file
    val staticData = linkedMapOf<String, Any?>(
            "size" to item.size.value,
            "kind" to item.kind.value,
            "active" to item.active.toString(),
            "disabled" to item.disabled.toString(),
    )
    // The icon may be null; both entries go to the layers as user input data.
    val actionData = linkedMapOf<String, Any?>(
            "icon" to logic.icon(item),
            "label" to item.label,
    )

    // Remembered so the same source survives recomposition; it is handed to the layers in
    // actionMap, which is how press events reach isPressed.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val alignment: MutableState<LinkState> = remember { mutableStateOf(LinkState.Normal) }

    // Reruns only when isPressed changes, switching the remembered state between Active and
    // Normal; writing that state triggers recomposition with the new link state.
    LaunchedEffect(isPressed) {
        alignment.value = if (isPressed) LinkState.Active else LinkState.Normal

    }
    val actionMap = linkedMapOf<String, Any?>(
            "onClick" to logic.onClick(item),
            "MutableInteractionSource" to interactionSource,
    )

    val accessibilityMap1 = persistentHashMapOf<String, String>(
            "ariaLabel" to item.accessibility.ariaLabel,
    )

    val layerInfo: LayersProps = getLayersProps(
            "Tag",
            staticData,
            userInputData = actionData,
            callbackFunctions = actionMap,
            accessibility = accessibilityMap1,
            custom = item.custom,
    )
    //calling to draw the view
    drawUI(
            modifier = item.modifier,
            layerInfo.layersPropsMap,
            layerInfo.layersList,
            alignment.value,
    ).invoke()
}
