package com.galsavik.ds.compose.jdsFileUploaderPanel

import unnamed.LinkState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.FileUploaderPanelAttributes
import unnamed.LayersProps
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * The main composable component for the File Uploader Panel.
 *
 * This component is rendered using a flexible data-driven layout system and driven by a semantic state model.
 *
 * @param item A model containing layout, state, and callback information.
 * @param helper A [FileUploaderItemHelper] that provides context-specific behavior such as visibility and callbacks.
 */
@Composable
fun JDSFileUploaderPanel(
    item: FileUploaderPanelAttributes,
    helper: FileUploaderItemHelper = FileUploaderItemHelper.create()
) {
    // If the helper determines the panel should be hidden, exit early.
    if (helper.isCollapsed(item)) return

    // Convert modifiers and attributes to layout property maps for the rendering system
    val modifiers = linkedMapOf(
        "kind" to item.kind.value,
        "expanded" to item.expanded.toString(),
        "showDivider" to item.showDivider.toString()
    )

    // Unlike the modifier map, these values keep their own types rather than strings; showDivider
    // is sent in both maps.
    val layoutExtended = linkedMapOf(
        "value" to item.value,
        "message" to item.message,
        "showDivider" to item.showDivider,
        "items" to item.items
    )

    // Interaction source to detect various press states
    val source = remember { MutableInteractionSource() }
    // The same source is also passed in actionProps, so the rendered component reports presses
    // through it and this state follows them.
    val isPressed = source.collectIsPressedAsState()

    // Stores the current semantic state to drive visual updates
    val currentState = remember { mutableStateOf(LinkState.Normal) }

    // Update state in response to changes in pressed state
    LaunchedEffect(isPressed.value) {
        // Pressed maps to Active and release maps back to Normal; the effect restarts whenever the
        // pressed value changes.
        currentState.value = if (isPressed.value) LinkState.Active else LinkState.Normal
    }

    // Build layout properties for rendering the component
    val layoutProps: LayersProps = getLayersProps(
        componentName = "FileUploaderPanel",
        modifiers,
        userInputData = layoutExtended,
        callbackFunctions = linkedMapOf(
            "onClick" to helper.getOnClick(item),
            "onClose" to helper.getOnClose(item),
            "MutableInteractionSource" to source
        ),
        custom = item.custom
    )

    // Render the component UI using the updated layout and state
    drawUI(
        item.modifier,
        layoutProps.layersPropsMap,
        layoutProps.layersList,
        currentState.value
    )()
}
