/*
 * Renders a checkbox by sorting its attributes into prop maps and handing them to the shared layer
 * engine. Size, state and flags go into common props, and label texts go into text props. The
 * click handler and interaction source go into overrides, and accessibility values go into web
 * props. getLayersProps turns these maps into a layer map and list for the "Checkbox" component. A
 * remembered press state follows the interaction source and is passed to drawUI. drawUI returns a
 * function, and calling that function emits the UI.
 */
package com.galsavik.ds.compose.jdsCheckbox

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf
import unnamed.JDSCheckboxAttributes
import unnamed.LinkState

@Composable
fun JDSCheckbox(
    item: JDSCheckboxAttributes,
    logic: JDSCheckboxBusinessLogic = JDSCheckboxBusinessLogic.create()
) {
    // When the logic reports true, nothing is composed for this item.
    if (logic.shouldReturn(item)) return
    //store commonly used props here
    val commonProps = mutableMapOf<String, Any>()
    commonProps["size"] = item.size.value
    commonProps["state"] = item.state.value
    // Flags are stored as "true" or "false" strings, not as Boolean values.
    commonProps["indeterminate"] = item.indeterminate.toString()
    commonProps["checked"] = item.checked.toString()
    commonProps["disabled"] = item.disabled.toString()

    val overrides = mutableMapOf<String, Any?>()

    //root overrides
    overrides["onClick"] = logic.onClick(item)


    val textProps = mutableMapOf<String, Any>()
    textProps["helperText"] = item.helperText
    textProps["label"] = item.label
    textProps["stateText"] = item.stateText
    textProps["state"] = item.state.value

    //web props
    val webProps = persistentHashMapOf(
        "ariaLabel" to item.accessibility.ariaLabel,
        "_ariaChecked" to logic.ariaChecked(item)
    )


    // remember keeps one source across recompositions, so press tracking is not reset, and the
    // same instance reaches the layers through overrides.
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    val isPressed: Boolean by interactionSource.collectIsPressedAsState()
    //Pass the interaction source to overrides
    overrides.put("MutableInteractionSource", interactionSource)
    // This value feeds drawUI below, so a press changes how the layers are drawn.
    val state = remember { mutableStateOf(LinkState.Normal) }
    // Switch to the active state while pressed
    LaunchedEffect(isPressed) {
        state.value = if (isPressed) LinkState.Active else LinkState.Normal
    }


    val layersProps = getLayersProps(
        "Checkbox",
        commonProps,
        textProps,
        null,
        null,
        overrides,
        webProps,
        item.custom,
        false
    )

    // drawUI does not draw by itself, and invoking its result emits the layers for the current
    // press state.
    val drawUI = drawUI(item.modifier, layersProps.layersPropsMap, layersProps.layersList, state.value)
    drawUI.invoke()

}
