/*
 * Renders the file uploader control by passing its three text fields and two callbacks to
 * getLayersProps under the name "FileUploaderControl", then drawing the returned layers with
 * drawUI. One remembered interaction source goes to the layers in the callback map and is also
 * observed here. Its pressed state moves linkState between Active and Normal, which drawUI
 * receives.
 */
package com.galsavik.ds.compose.jdsFileUploaderControl

import unnamed.JDSFileUploaderControlAttributes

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
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSFileUploaderControl(item: JDSFileUploaderControlAttributes) {

    // This component sends no data entries, but an empty map still fills the second argument.
    val dataDictionary: MutableMap<String, Any> = mutableMapOf()

    // The value type Any is non-null, so each of these fields must be non-null when placed in the
    // map.
    val themedDictionary = linkedMapOf<String, Any>(
        "helperText" to item.helperText,
        "label" to item.label,
        "uploadButtonLabel" to item.uploadButtonLabel
    )

    // Remembering keeps the source stable across recompositions, so press tracking is not reset.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    val pressed by interactionSource.collectIsPressedAsState()
    var linkState by remember { mutableStateOf(LinkState.Normal) }

    // This effect reruns on every change of pressed, copying it into linkState.
    LaunchedEffect(pressed) {
        linkState = if (pressed) LinkState.Active else LinkState.Normal
    }

    val layersProps = getLayersProps(
        componentName = "FileUploaderControl",
        dataDictionary,
        userInputData = themedDictionary,
        callbackFunctions = linkedMapOf(
            "onInfoClick" to item.onInfoClick,
            "onClick" to item.onClick,
            "MutableInteractionSource" to interactionSource
        ),
        custom = item.custom,
    )

    // The result of drawUI is invoked immediately to emit the layers.
    drawUI(item.modifier, layersProps.layersPropsMap, layersProps.layersList, linkState).invoke()

}
