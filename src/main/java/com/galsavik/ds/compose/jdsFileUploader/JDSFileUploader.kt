/*
 * Renders the file uploader by packing its attributes and callbacks into maps, resolving them with
 * getLayersProps under the name "FileUploader", and drawing the resulting layers with drawUI. A
 * single remembered interaction source is passed to the layers with the callbacks and is also
 * watched here. Pressing sets linkState to Active and release sets it back to Normal. The current
 * linkState is given to drawUI on every recomposition.
 */
package com.galsavik.ds.compose.jdsFileUploader

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.JDSFileUploaderAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSFileUploader(item: JDSFileUploaderAttributes) {

    // Flags are turned into strings, so expanded true becomes "true"; kind contributes its value
    // field.
    val dataDictionary: MutableMap<String, Any> = linkedMapOf(
        "kind" to item.kind.value,
        "expanded" to "${item.expanded}",
        "showDivider" to "${item.showDivider}"
    )

    // The map allows null values, so nullable text fields can be included; the flags appear here
    // as raw Booleans.
    val themedDictionary = linkedMapOf<String, Any?>(
        "label" to item.label,
        "helperText" to item.helperText,
        "uploadButtonLabel" to item.uploadButtonLabel,
        "message" to item.message,
        "value" to item.value,
        "showDivider" to item.showDivider,
        "expanded" to item.expanded,
        "items" to item.items
    )


    // It is remembered so the same source survives recomposition; the layers and the pressed
    // watcher must observe one instance.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    val pressed by interactionSource.collectIsPressedAsState()
    var linkState by remember { mutableStateOf(LinkState.Normal) }

    // The effect restarts each time pressed changes, so linkState always follows the latest press.
    LaunchedEffect(pressed) {
        linkState = if (pressed) LinkState.Active else LinkState.Normal
    }
    val layersProps = getLayersProps(
        componentName = "FileUploader",
        dataDictionary,
        userInputData = themedDictionary,
        callbackFunctions = linkedMapOf(
            "onClick" to item.onClick,
            "onInfoClick" to item.onInfoClick,
            "onExpand" to item.onExpand,
            "onClose" to item.onClose,
            "MutableInteractionSource" to interactionSource
        ),
        custom = item.custom,
    )
    // The result of drawUI is invoked right away to emit the UI in this scope.
    drawUI(item.modifier, layersProps.layersPropsMap, layersProps.layersList, linkState).invoke()

}
