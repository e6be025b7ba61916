/*
 * Renders a notification banner by turning a NotificationItem into string props, content and
 * callbacks, which getLayersProps resolves into layers and drawUI draws. Visibility lives in local
 * state that the close action turns off, so the next recomposition sends open as false. Press
 * state from the interaction source drives the link state passed to drawUI.
 */
package com.galsavik.ds.compose.jdsNotificationBanner

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import java.util.HashMap
import unnamed.LinkState
import unnamed.NotificationItem

/**
 * Notification Banner composable.
 */
@Composable
fun JDSNotificationBanner(
    item: NotificationItem,
    helper: NotificationBannerHelper = NotificationBannerHelper.Factory.create()
) {
    // Guard: Don't render if no title
    if (helper.isTitleEmpty(item)) return

    // Visibility state
    val isVisible = remember(item.open) {
        // Keyed on item.open: a local close persists across recompositions until the caller passes
        // a different open value, which reinitializes the state.
        mutableStateOf(item.open)
    }

    // Props
    val props = linkedMapOf(
        "_platform" to helper.getPlatform(item),
        "ctaPosition" to item.ctaPosition.value,
        "closeOnSuffixClick" to item.closeOnSuffixClick.toString(),
        "_hasDescription" to helper.hasDescription(item),
        "global" to item.global.toString(),
        "_showClose" to helper.getSuffixPresence(item),
        "open" to isVisible.value.toString()
    )

    val content = linkedMapOf(
        "cta" to item.cta,
        "description" to item.description,
        "title" to item.title,
        "suffix" to item.suffix,
        "prefix" to item.prefix
    )

    // Interaction and callbacks
    val interactionSource = remember { MutableInteractionSource() }
    // Presses reported through this source, which also goes to the engine under the
    // MutableInteractionSource key, become isPressed.
    val isPressed = interactionSource.collectIsPressedAsState()
    val linkState = remember {
        mutableStateOf(LinkState.Normal)
    }
    // Restarts on each press change, mapping pressed to Active and released to Normal.
    LaunchedEffect(key1 = isPressed.value) {
        linkState.value = if (isPressed.value) LinkState.Active else LinkState.Normal
    }

    // Handle close
    val suffixClick = helper.createSuffixClickAction(item) {
        // Runs only when closeOnSuffixClick is set, after the item's own suffixAction.
        isVisible.value = false
    }

    val callbacks = linkedMapOf(
        "onCTAClick" to helper.getCtaAction(item),
        "onSuffixClick" to suffixClick,
        "MutableInteractionSource" to interactionSource
    )

    // Render UI
    val (layers, layerProps) = getLayersProps(
        componentName = "NotificationBanner",
        props,
        userInputData = content,
        childLayerMap = HashMap(),
        callbackFunctions = callbacks,
        custom = item.custom
    )
    // The function drawUI returns is invoked right away with the current link state.
    drawUI(
        item.modifier,
        layers,
        layerProps,
        linkState.value
    ).invoke()
}
