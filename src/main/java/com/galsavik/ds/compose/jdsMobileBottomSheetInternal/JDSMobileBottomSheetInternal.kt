/*
 * Renders the bottom sheet by flattening BottomSheetAttributes into string-keyed maps of flag
 * attributes, user text, a children slot and handlers. It then passes those maps to getLayersProps
 * under the name "MobileBottomSheetInternal". The layers and contents it returns go to drawUI
 * together with a LinkState driven by press events, and the composable that drawUI returns is
 * invoked at once. The callbacks object decides visibility, the no-button flag and which handlers
 * are attached.
 */
package com.galsavik.ds.compose.jdsMobileBottomSheetInternal

import com.galsavik.ds.compose.core.common.ComposableSlot
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.BottomSheetAttributes
import unnamed.LinkState

@Composable
fun JDSMobileBottomSheetInternal(
    item: BottomSheetAttributes,
    callbacks: JDSMobileBottomSheetInternalCallbacks = JDSMobileBottomSheetInternalCallbacks.create()
) {
    // A hidden sheet returns before any state is remembered or anything is drawn.
    if (callbacks.isHidden(item)) return

    // Most flags are turned into strings, so close = true becomes "true", but _noButton stays a
    // Boolean.
    val boolAttrs: MutableMap<String, Any?> = linkedMapOf(
        "controlType" to item.controlType.value,
        "kind" to item.kind.value,
        "secondaryCtaDisabled" to item.secondaryCtaDisabled.toString(),
        "_noButton" to callbacks.hasNoButton(item),
        "isCustom" to item.custom.toString(),
        "primaryCtaDisabled" to item.primaryCtaDisabled.toString(),
        "close" to item.close.toString()
    )

    val nonBoolAttrs: MutableMap<String, Any?> = linkedMapOf(
        "maxHeight" to item.maxHeight,
        "secondaryCTA" to item.secondaryCTA,
        "title" to item.title,
        "stepLabel" to item.stepLabel,
        "primaryCTA" to item.primaryCTA,
        "description" to item.description
    )

    val slots: MutableMap<String, ComposableSlot> = hashMapOf(
        "children-slot" to ComposableSlot(item.children)
    )

    // Handlers may be null; with the default callbacks onBottomSheetClick is an empty lambda.
    val callbackMap: MutableMap<String, Any?> = linkedMapOf(
        "onBack" to callbacks.getOnBack(item),
        "onBottomSheetClick" to callbacks.getOnBottomSheetClick(item),
        "onClose" to callbacks.getOnClose(item),
        "onSecondaryClick" to callbacks.getOnSecondaryClick(item),
        "onPrimaryClick" to callbacks.getOnPrimaryClick(item),
        "onCancel" to callbacks.getOnCancel(item)
    )

    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    var linkState by remember { mutableStateOf(LinkState.Normal) }

    // The interaction source reaches the drawing code only through this map entry, which is added
    // before getLayersProps receives the map.
    callbackMap["MutableInteractionSource"] = interactionSource
    // Mirror the pressed state into the visual state used for drawing.
    LaunchedEffect(isPressed) {
        linkState = if (isPressed) LinkState.Active else LinkState.Normal
    }
    // custom goes in twice: stringified under isCustom and passed raw here.
    val (layers, contents) = getLayersProps(
        componentName = "MobileBottomSheetInternal",
        boolAttrs,
        userInputData = nonBoolAttrs,
        childLayerMap = slots,
        callbackFunctions = callbackMap,
        custom = item.custom
    )

    val composable = drawUI(
        modifier = item.modifier,
        layers,
        contents,
        linkState
    )

    // drawUI only builds the lambda; this call composes it.
    composable()
}
