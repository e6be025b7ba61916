/*
 * Renders an avatar by flattening its attributes into ordered string maps and handing them to
 * getLayersProps for the "Avatar" layers, along with the click callback, interaction source and
 * aria label. drawUI then draws the resulting layers. JDSAvatarSpec supplies the skip decision,
 * the formatted initials and the click handler. A remembered interaction source tracks presses and
 * switches a remembered link state between Normal and Active, and drawUI receives that state.
 */
package com.galsavik.ds.compose.jdsAvatar

import unnamed.JDSAvatarAttributes

import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf

@Composable
public fun JDSAvatar(
    item: JDSAvatarAttributes,
    spec: JDSAvatarSpec = JDSAvatarSpec.create(),
) {

    // Nothing is drawn when the spec asks to skip this item
    if (!spec.isClickable(item)) {
        // Enums go in as their string value and booleans as "true" or "false", so every entry is a
        // string.
        val rootProps = linkedMapOf(
            "size" to item.size.value,
            "kind" to item.kind.value,
            "disabled" to item.disabled.toString(),
            "isClickable" to item.isClickable.toString(),
        )

        // The initials come already formatted by the spec, so an XtraSmall avatar gets a
        // one-letter limit and every other size gets two.
        val rootPropsVal = linkedMapOf(
            "initials" to spec.initialsFor(item),
            "image" to item.image,
        )
        // remember keeps one source across recompositions, so the press state observed here
        // matches the source passed to getLayersProps below.
        val interactionSource = remember { MutableInteractionSource() }
        val pressedState = interactionSource.collectIsPressedAsState()
        val linkState = remember { mutableStateOf(LinkState.Normal) }
        // Reruns on each press change: true sets Active and false sets Normal.
        LaunchedEffect(pressedState.value) {
            linkState.value = if(pressedState.value) LinkState.Active else LinkState.Normal
        }

        val layersProps = getLayersProps(
            "Avatar",
            rootProps,
            rootPropsVal,
            callbackFunctions = linkedMapOf(
"onClick" to spec.onClickFor(item),
"MutableInteractionSource" to interactionSource,
            ),
            accessibility = persistentHashMapOf(
            "ariaLabel" to item.accessibility.ariaLabel,
		),
            custom = item.custom,
            removeEmptyContainers = false,
        )

        // drawUI returns a composable function, which the trailing parentheses invoke here.
        drawUI(
            item.modifier,
            layersProps.layersPropsMap,
            layersProps.layersList,
            linkState.value,
        )()
    }
}
