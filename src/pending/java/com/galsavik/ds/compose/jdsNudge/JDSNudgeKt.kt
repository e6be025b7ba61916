/*
 * Renders a nudge through the SDL layer engine. It returns early when there is no title; otherwise
 * it builds state, user, callback, accessibility and slot maps and resolves them with
 * getLayersProps under "Nudge". It then draws the result with drawUI. Callbacks come from
 * JDSNudgeHelper, so closing goes through its CloseHandler. A remembered interaction source
 * switches layerState between Normal and Active while pressed.
 */
package com.galsavik.ds.compose.jdsNudge

import unnamed.LinkState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf
import unnamed.NudgeAttributes
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSNudge(
    item: NudgeAttributes,
    helper: JDSNudgeHelper = JDSNudgeHelper.create(),
) {
    // An empty title suppresses the whole nudge, even when it has a description or CTAs.
    if (helper.hasNoTitle(item)) {
        return
    }

    // showClose and open become "true"/"false" strings, while _hasCTA and _hasDescription stay
    // Booleans.
    val stateProps: Map<String, Any?> = linkedMapOf(
        "_platform" to helper.platformName(item),
        "_hasCTA" to helper.hasCta(item),
        "showClose" to item.showClose.toString(),
        "_hasDescription" to helper.hasDescription(item),
        "open" to item.open.toString(),
    )

    val useProps: Map<String, Any?> = linkedMapOf(
        "description" to item.description,
        "primaryCTA" to item.primaryCta,
        "id" to item.id,
        "title" to item.title,
        "secondaryCTA" to item.secondaryCta,
    )

    val interactionSource = remember {
        MutableInteractionSource()
    }

    val isPressed by interactionSource.collectIsPressedAsState()
    var layerState by remember { mutableStateOf(LinkState.Normal) }
    // Switch the drawn layer state while the nudge is pressed
    LaunchedEffect(key1 = isPressed) {
        layerState = if (isPressed) LinkState.Active else LinkState.Normal
    }
    // helper.onClose builds a new CloseHandler on every composition, whereas the interaction
    // source is remembered and stays the same instance.
    val contextProps: Map<String, Any?> = linkedMapOf(
        "onPrimaryClick" to helper.onPrimaryClick(item),
        "onShow" to helper.onShow(item),
        "onClose" to helper.onClose(item),
        "onUpdate" to helper.onUpdate(item),
        "onSecondaryClick" to helper.onSecondaryClick(item),
        "MutableInteractionSource" to interactionSource
    )

    val a11Props = persistentHashMapOf(
        "primaryCtaAriaLabel" to item.accessibility.primaryCtaAriaLabel,
        "closeButtonAriaLabel" to item.accessibility.closeButtonAriaLabel,
        "secondaryCtaAriaLabel" to item.accessibility.secondaryCtaAriaLabel,
    )

    // The suffix fills the right slot and the prefix the left one; both go to the engine as child
    // layers.
    val slotProps = hashMapOf(
        "right-slot" to item.suffix,
        "left-slot" to item.prefix,
    )

    val compWithdiiProps = getLayersProps(
        componentName = "Nudge",
        stateProps,
        userInputData = useProps,
        childLayerMap = slotProps,
        callbackFunctions = contextProps,
        accessibility = a11Props,
        custom = item.custom
    )

    //Key is a layer name
    //Value is a map that contains info about individual cdm level
    val layers = compWithdiiProps.first
    val props: Map<String, Any?> = compWithdiiProps.second

    // The layers and props read from the pair are passed on together with layerState, and the
    // returned function is invoked at once.
    val drawUI = drawUI(item.modifier, layers, props, layerState)
    drawUI.invoke()
}
