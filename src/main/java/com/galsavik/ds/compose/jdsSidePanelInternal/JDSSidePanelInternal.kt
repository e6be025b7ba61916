/*
 * Draws a side panel by copying the item's attributes into string-keyed maps and passing them
 * under the name "SidePanelInternal" to getLayersProps. Those maps hold display values, gesture
 * data, two groups of slot content and action callbacks. The pair it returns goes to drawUI. Press
 * state from a remembered interaction source is mirrored into a LinkState that drawUI also
 * receives. The props object decides whether to skip, the platform label, whether there are
 * children and which callbacks are handed on.
 */
package com.galsavik.ds.compose.jdsSidePanelInternal

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.JDSSidePanelInternalAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
public fun JDSSidePanelInternal(
    item: JDSSidePanelInternalAttributes,
    props: JDSSidePanelInternalProps = JDSSidePanelInternalProps.create(),
) {
    val internalProps = props

    val shouldSkipRender = internalProps.shouldSkipRender(item)

    // The early return happens before any remembered state or effect is created for this call.
    if (shouldSkipRender) return

    // Booleans and numbers are passed as text, so open = true becomes "true". linkedMapOf keeps
    // the insertion order.
    val propsMap = linkedMapOf<String, Any>(
        "_platform" to internalProps.platformName(item),
        "direction" to item.direction.value,
        "_hasChildren" to internalProps.hasChildren(item),
        "showClose" to item.showClose.toString(),
        "disableTransition" to item.disableTransition.toString(),
        "open" to item.open.toString(),
        "maxWidth" to item.maxWidth.toString(),
    )

    val gestureProps = linkedMapOf<String, Any?>(
        "items" to item.items
    )

    // Interaction source for press detection
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    var linkState by remember { mutableStateOf(LinkState.Normal) }
    // Keyed on isPressed, the effect reruns on each press change, setting Active while pressed and
    // Normal on release.
    LaunchedEffect(isPressed) {
        linkState = if (isPressed) LinkState.Active else LinkState.Normal
    }

    val actionProps = linkedMapOf<String, Any?>(
    "_onContainerClick" to internalProps.onContainerClickAction(item),
        "onSwipeLeft" to internalProps.onSwipeLeftAction(item),
        "onSidePanelSuffixClick" to internalProps.onSidePanelSuffixClickAction(item),
        "onClose" to internalProps.onCloseAction(item),
        "MutableInteractionSource" to (interactionSource)
    )

    // Header text and avatar content go in one slot map and children in a separate one. The null
    // and item.custom are passed positionally.
    val layerStyles = getLayersProps(
        "SidePanelInternal",
        propsMap,
        gestureProps,
        hashMapOf(
            "header-text-slot" to item.header,
            "avatar-slot" to item.prefix
        ),
        hashMapOf(
            "children-slot" to item.children
        ),
        actionProps,
        null,
        item.custom,
    )

    // The result is destructured, so it must provide component1 and component2.
    val (mold, moldStyle) = layerStyles

    // drawUI returns the composable content, which is invoked right away
    drawUI(
        modifier = item.modifier,
        mold,
        moldStyle,
        linkState
    )()
}
