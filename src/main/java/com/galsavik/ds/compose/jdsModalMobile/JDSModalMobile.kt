/*
 * Renders a mobile modal from a PopupItem by packing its settings, content slots and callbacks
 * into three ordered maps, which getLayersProps resolves under the "ModalMobile" key into layers
 * that drawUI then draws. Press events from one interaction source are mirrored into a LinkState,
 * which drawUI also receives. The callbacks come from a ModalMobileActions instance, which can
 * also skip rendering entirely.
 */
package com.galsavik.ds.compose.jdsModalMobile

import unnamed.LayersProps
import unnamed.LinkState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import androidx.compose.foundation.interaction.MutableInteractionSource
import unnamed.PopupItem

@Composable
fun JDSModalMobile(
    item: PopupItem,
    actions: ModalMobileActions = ModalMobileActions.create()
) {
    // Returns before any remember call, so a skipped item composes nothing; with the default
    // actions isSkipped returns false.
    if(actions.isSkipped(item)) return
    // Enum settings are passed by their string values and the two flags as "true" or "false"
    // strings.
    val props: LinkedHashMap<String, Any?> = linkedMapOf(
        "size" to item.size.value,
        "kind" to item.kind.value,
        "headerAlignment" to item.headerAlignment.value,
        "isCloseable" to item.closeable.toString(),
        "close" to item.close.toString(),
    )

    val components: LinkedHashMap<String, Any?> = linkedMapOf(
                "header" to item.header,
                "primaryCTA" to item.primaryCTA,
                "primaryCtaDisabled" to item.primaryCtaDisabled,
                "secondaryCTA" to item.secondaryCTA,
                "secondaryCtaDisabled" to item.secondaryCtaDisabled,
                "children" to item.children
            )


    // Interaction source passed to the SDL layer
    val sdlInteractionSource = remember { MutableInteractionSource() }
    // State to track whether the interaction source is currently pressed
    val isPressed = sdlInteractionSource.collectIsPressedAsState()
    // The visual state handed to drawUI, starting as Normal.
    val linkState = remember { mutableStateOf(LinkState.Normal) }
    val _isPressed = isPressed.value
    // Keyed on the pressed value so the effect reruns on each change, setting Active while pressed
    // and Normal on release.
    LaunchedEffect(_isPressed) {
        linkState.value = when (isPressed.value) {
            true -> LinkState.Active
            false -> LinkState.Normal
        }
    }

    // The interaction source travels with the callbacks so presses inside the SDL layer reach
    // isPressed above.
    val functions: LinkedHashMap<String, Any?> = linkedMapOf(
        "onClose" to actions.closeAction(item),
        "_onModalClick" to actions.modalClickAction(item),
        "_onCancel" to actions.cancelAction(item),
        "onPrimaryClick" to actions.primaryClickAction(item),
        "onSecondaryClick" to actions.secondaryClickAction(item),
        "MutableInteractionSource" to sdlInteractionSource
    )

    val getModalProps: LayersProps = getLayersProps(
        "ModalMobile",
        props,
        components,
        callbackFunctions=functions,
        custom=item.custom
    )

    val modifier = item.modifier
    // drawUI returns a composable lambda, which the trailing parentheses invoke at once.
    drawUI(modifier, getModalProps.layersPropsMap, getModalProps.layersList, linkState.value)()

}
