/*
 * Renders a mobile bottom sheet by turning its attributes into three maps and passing them to the
 * layer-based drawing engine. Control flags become strings, content and the computed height become
 * user input data, and the business-logic callbacks plus an interaction source become callback
 * functions. Presses tracked through that interaction source are mirrored into a link state, which
 * is passed to drawUI on each recomposition.
 */
@file:JvmName("JDSMobileBottomSheetKt")

package com.galsavik.ds.compose.jdsMobileBottomSheet

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.JDSMobileBottomSheetAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSMobileBottomSheet(
    item: JDSMobileBottomSheetAttributes,
    logic: JDSMobileBottomSheetBusinessLogic = JDSMobileBottomSheetBusinessLogic.create()
) {
    if (logic.shouldReturn(item)) return

    // Every value is stringified, so booleans arrive as "true" or "false" and enums as their value
    // strings.
    val baseTextStyle = linkedMapOf<String, Any>(
        "controlType" to item.controlType.value,
        "kind" to item.kind.value,
        "secondaryCtaDisabled" to item.secondaryCtaDisabled.toString(),
        "isCustom" to item.isCustom.toString(),
        "primaryCtaDisabled" to item.primaryCtaDisabled.toString(),
        "close" to item.close.toString()
    )

    // Height is in dp, for example an 800 dp screen with a null height percent gives 800 * 80 /
    // 100 = 640.
    val baseStyle = linkedMapOf<String, Any?>(
        "height" to logic.height(item),
        "label" to item.label,
        "title" to item.title,
        "description" to item.description,
        "primaryCTA" to item.primaryCTA,
        "secondaryCTA" to item.secondaryCTA,
        "children" to item.children
    )

    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Mirror the pressed state into the link state
    val linkState = remember { mutableStateOf(LinkState.Normal) }

    LaunchedEffect(isPressed) {
        linkState.value = if (isPressed) {
            LinkState.Active
        } else {
            LinkState.Normal
        }
    }

    // onClose is null unless the sheet is an Overlay whose close flag is false.
    val handlers = linkedMapOf<String, Any?>(
        "onClose" to logic.onClose(item),
        "onBack" to logic.onBack(item),
        "onCancel" to logic.onCancel(item),
       "_onBottomSheetClick" to logic.onBottomSheetClick(item),
        "onPrimaryClick" to logic.onPrimaryClick(item),
        "onSecondaryClick" to logic.onSecondaryClick(item),
        "MutableInteractionSource" to interactionSource
    )

    val customStyle = item.custom

    val layers = getLayersProps(
        "MobileBottomSheet",
        baseTextStyle,
        userInputData = baseStyle,
        callbackFunctions = handlers,
        custom = customStyle
    )

    // drawUI returns a composable function, which is invoked right away.
    drawUI(
        item.modifier,
        layers.layersPropsMap,
        layers.layersList,
        linkState.value
    )()
}
