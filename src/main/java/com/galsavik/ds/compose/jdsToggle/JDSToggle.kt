/*
 * Renders a toggle through the SDL layer engine under the "Toggle" component name. Item attributes
 * go into two ordered maps: static props carry size, label position, the derived icon and
 * helper-text flags, and checked and disabled as strings, while dynamic props carry the text
 * content and state. Callbacks, the interaction source and accessibility values go to
 * getLayersProps separately. Press state from the interaction source becomes a LinkState, which is
 * passed with the resolved layers to drawUI.
 */
package com.galsavik.ds.compose.jdsToggle

import unnamed.JDSToggleAttributes

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf
import unnamed.LinkState
@Composable
fun JDSToggle(
    item: JDSToggleAttributes,
    logic: JDSToggleBusinessLogic = JDSToggleBusinessLogic.create()
) {
    // An early exit here skips every remember and effect below.
    if (logic.shouldReturn(item)) return

    // checked and disabled are stringified, so a checked toggle sends "true" rather than a
    // Boolean.
    val staticProps = linkedMapOf<String, Any?>(
        "size" to item.size.value,
        "labelPosition" to item.labelPosition.value,
        "_hasIcon" to logic.hasIcon(item),
        "checked" to item.checked.toString(),
        "disabled" to item.disabled.toString(),
        "_hasHelperText" to logic.hasHelperText(item)      
    )
    val dynamicProps = linkedMapOf<String, Any?>(
        "icon" to item.icon,
        "helperText" to item.helperText,
        "label" to item.label,
        "stateText" to item.stateText,
        "state" to item.state.value           
    )

    // Remembered so the same source survives recomposition and its press events keep reaching
    // isPressed.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()
    val linkState = remember { mutableStateOf<LinkState>(LinkState.Normal) }

    // Keyed on the press value, so the effect reruns on each press and release and sets Active or
    // Normal.
    LaunchedEffect(isPressed.value) {
        linkState.value = if (isPressed.value) LinkState.Active else LinkState.Normal
    }

    val layersAndProps = getLayersProps(
        "Toggle",
        staticProps,
        dynamicProps,
        callbackFunctions = linkedMapOf(
            "onClick" to logic.onClick(item),
            "onPrefixClick" to logic.onPrefixClick(item),
            "MutableInteractionSource" to interactionSource
        ),
        accessibility = persistentHashMapOf(
            "ariaLabel" to item.labelInfo.ariaLabel,
            "_ariaChecked" to logic.ariaChecked(item)
        ),
        custom = item.custom
    )

    // drawUI returns a composable lambda, which is invoked at once within this composition.
    drawUI(
        item.modifier,
        layersAndProps.layersPropsMap,
        layersAndProps.layersList,
        linkState.value
    ).invoke()
}
