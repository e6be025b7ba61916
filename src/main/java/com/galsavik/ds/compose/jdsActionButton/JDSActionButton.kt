/*
 * Renders an action button from its attributes. The business logic decides whether to draw at all
 * and derives the flag, accessibility and click values. These go with the raw attributes into
 * props, children, accessibility and callback maps, which getLayersProps resolves under the
 * "ActionButton" key. A remembered interaction source tracks presses, so drawUI draws with the
 * Active link state while the button is held.
 */
package com.galsavik.ds.compose.jdsActionButton

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf
import unnamed.JDSActionButtonAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSActionButton(
    item: JDSActionButtonAttributes,
    logic: JDSActionButtonBusinessLogic = JDSActionButtonBusinessLogic.create()
) {
    // Nothing is drawn when the label is empty and the icon is null or empty.
    if (logic.shouldReturn(item)) return
    val props: LinkedHashMap<String, Any> = linkedMapOf(
        "appearance" to item.appearance.value,
        "size" to item.size.value,
        "kind" to item.kind.value,
        "iconPosition" to item.iconPosition.value,
        "state" to item.state.value,
        "stretch" to item.stretch.toString(),
        "_hasIcon" to logic.hasIcon(item),
        "_hasLabel" to logic.hasLabel(item),
    )
    val children: LinkedHashMap<String, Any?> = linkedMapOf(
        "icon" to item.icon, "label" to item.label
    )
    val a11y = persistentHashMapOf<String, String>(
        "iconAriaLabel" to logic.iconAriaLabel(item),
        "ariaLabel" to item.accessibility.ariaLabel
    )
    val callbacks: LinkedHashMap<String, Any?> = linkedMapOf<String, Any?>(
        "onClick" to logic.onClick(item)
    )

    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val pressedLinkState: MutableState<LinkState> = remember { mutableStateOf(LinkState.Normal) }

    // Show the active state while the button is pressed
    LaunchedEffect(isPressed){
        // This reruns on each change of isPressed: a press sets Active and a release sets Normal.
        // Because the remembered state changes, drawUI recomposes with the new link state.
        pressedLinkState.value = if(isPressed) LinkState.Active else LinkState.Normal
    }

    // The interaction source travels under the "MutableInteractionSource" key with the callbacks,
    // so the drawn layers can feed presses back to isPressed.
    callbacks["MutableInteractionSource"] = interactionSource
    val quadruple = getLayersProps(
        "ActionButton", props, children, callbackFunctions = callbacks, accessibility = a11y, custom = item.custom
    )

    val id = drawUI(
        item.modifier,
        quadruple.layersPropsMap,
        quadruple.layersList,
        pressedLinkState.value
    )

    id()
}
