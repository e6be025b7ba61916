/*
 * Turns a JdsModalMobileAttributes item into keyed maps of props, data, event handlers and a
 * children slot for the "ModalMobileInternal" atom. It resolves those maps into layers with
 * getLayersProps and draws them with drawUI. The loading check, the CTA flag and the click
 * callbacks all come from ModalMobileInternalActions. A remembered interaction source goes to the
 * layers as an event handler, and its pressed state becomes the LinkState given to drawUI.
 */
package com.galsavik.ds.compose.jdsModalMobileInternal

import com.galsavik.ds.compose.core.common.ComposableSlot
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.JdsModalMobileAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSModalMobileInternal(
    item: JdsModalMobileAttributes,
    actions: ModalMobileInternalActions = ModalMobileInternalActions.create()
) {
    // When actions reports loading, the composable returns before building anything, so nothing is
    // drawn; the default actions always report false.
    val isLoading = actions.isLoading(item)

    if (isLoading) {
        return
    }

    val isPrimaryCtaDisabled = item.primaryCtaDisabled

    val isSecondaryCtaDisabled = item.secondaryCtaDisabled

    val size = item.size.value

    val kind = item.kind.value

    val headerAlignment = item.headerAlignment.value

    val primaryCTA = item.primaryCTA

    val secondaryCTA = item.secondaryCTA

    val custom = item.custom

    val header = item.header

    val isCloseable = item.isCloseable

    val children = item.children

    val modifier = item.modifier

    val atomName = "ModalMobileInternal"

    // Every prop value here is a string: the enums give their .value, and the CTA and closeable
    // flags are turned into "true" or "false".
    val props: LinkedHashMap<String, Any?> = linkedMapOf(
        "size" to size,
        "kind" to kind,
        "headerAlignment" to headerAlignment,
        "_hasCta" to actions.hasCta(item),
        "isCloseable" to isCloseable.toString()
    )
    val data = linkedMapOf(
        "primaryCTA" to primaryCTA,
        "primaryCtaDisabled" to isPrimaryCtaDisabled,
        "secondaryCTA" to secondaryCTA,
        "secondaryCtaDisabled" to isSecondaryCtaDisabled,
        "header" to header
    )

    // The source is remembered so the same instance reaches eventHandlers on every recomposition;
    // a new one would reset the pressed state.
    val mutableInteractionSource = remember { MutableInteractionSource() }
    val isPressed by mutableInteractionSource.collectIsPressedAsState()
    val ateState = remember { mutableStateOf(LinkState.Normal) }
    // The effect restarts whenever isPressed changes, setting Active while pressed and Normal
    // after release.
    LaunchedEffect(isPressed){
        if(isPressed){
            ateState.value = LinkState.Active
        }else{
            ateState.value = LinkState.Normal
        }
    }
    val eventHandlers = linkedMapOf(
        "onPrimaryClick" to actions.onPrimaryClickAction(item),
        "_onModalClick" to actions.onModalClick(item),
        "onSecondaryClick" to actions.onSecondaryClickAction(item),
        "onCancel" to actions.onCancelAction(item),
        "MutableInteractionSource" to mutableInteractionSource

    )

    val slots = hashMapOf(
        "children-slot" to ComposableSlot(children)
    )

    val layersProps = getLayersProps(
        atomName,
        props,
        data,
        slots,
        null,
        eventHandlers,
        null,
        custom,
        false
    )

    // drawUI returns a composable function that the trailing () calls at once. Reading
    // ateState.value here makes a change in the press state redraw the modal.
    drawUI(
        modifier = modifier,
        layersProps.layersPropsMap,
        layersProps.layersList,
        ateState.value,
    )()
}
