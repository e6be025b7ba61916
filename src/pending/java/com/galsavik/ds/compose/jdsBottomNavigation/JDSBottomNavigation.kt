/*
 * Renders a bottom navigation bar by splitting its attributes into callback, string-variant and
 * slot maps. It resolves them through getLayersProps under the "BottomNavigation" key and draws
 * the result with drawUI. A remembered interaction source also drives a link state that reaches
 * drawUI along with the props.
 */
package com.galsavik.ds.compose.jdsBottomNavigation

import unnamed.JDSBottomNavigationAttributes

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

import unnamed.LinkState

@Composable
fun JDSBottomNavigation(item: JDSBottomNavigationAttributes) {

    val changeFunction: MutableMap<String, Any?> = mutableMapOf()
    changeFunction["onChange"] = item.onChange
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    var linkState by remember { mutableStateOf(LinkState.Normal) }
    // Restarts on each press change, so the state is Active while pressed and returns to Normal on
    // release.
    LaunchedEffect(isPressed) {
        linkState = if (isPressed) LinkState.Active else LinkState.Normal
    }
    changeFunction["MutableInteractionSource"] = interactionSource
    val stringVariants: MutableMap<String, String> = mutableMapOf()
    val slots: MutableMap<String, Any?> = mutableMapOf()
    // Variants must be strings, so the Boolean becomes "true" or "false".
    stringVariants["multiLine"] = item.multiLine.toString()
    slots["items"] = item.items
    slots["activeIndex"] = item.activeIndex
    slots["showLabel"] = item.showLabel
    val (kitProps, kitNativeProps) = getLayersProps(
        "BottomNavigation",
        stringVariants,
        slots,
        callbackFunctions = changeFunction,
        custom = item.custom
    )
    // drawUI returns a function that the trailing parentheses invoke here.
    drawUI(
        modifier = item.modifier,
        kitProps,
        kitNativeProps,
        linkState
    )()
}
