/*
 * Draws one selector item by turning its attributes into string-keyed maps and handing them to the
 * layer engine under the "SelectorItem" name. Variant strings, icon and label data, accessibility
 * values, the click handler and a press-tracking interaction source all go into getLayersProps.
 * drawUI then receives those layers along with a Normal or Active state that follows presses.
 */
package com.galsavik.ds.compose.jdsSelectorItem

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import kotlinx.collections.immutable.persistentHashMapOf

import unnamed.LinkState
import unnamed.JDSSelectorItemAttributes

@Composable
fun JDSSelectorItem(
    item: JDSSelectorItemAttributes,
    helper: SelectorItemHelper = SelectorItemHelper.create(),
) {
    // Nothing is emitted when the item has no icon and an empty label, so no state or effects
    // below are created.
    if (helper.hasNoContent(item)) return

    // Every variant value is a String: the three flags become "true" or "false" via toString.
    val variantX = linkedMapOf(
        "kind" to item.kind.value,
        "wrap" to item.wrap.value,
        "stretch" to item.stretch.toString(),
        "disabled" to item.disabled.toString(),
        "selected" to item.selected.toString()
    )

    val data = linkedMapOf<String, Any?>(
        "icon" to item.icon,
        "label" to item.label,
    )

    // The remembered source is handed to the engine in records below, and isPressed observes
    // presses reported to it.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Starts Normal; the effect reruns on each isPressed change, setting Active while pressed and
    // Normal after release.
    var targetState by remember { mutableStateOf(LinkState.Normal) }
    LaunchedEffect(isPressed) {
        targetState = if (isPressed) LinkState.Active else LinkState.Normal
    }

    // The checked flag comes from the helper, so it mirrors item.selected.
    val helperMap = persistentHashMapOf(
        "ariaLabel" to item.accessibility.ariaLabel,
        "_ariaChecked" to helper.isChecked(item),
    )
    val records = linkedMapOf<String, Any?>(
        "onClick" to helper.onClick(item),
        "MutableInteractionSource" to interactionSource,
    )
    val layersProps = getLayersProps(
        "SelectorItem",
        variantX,
        data,
        null,
        null,
        records,
        helperMap,
        item.custom,
        false
    )

    // drawUI returns a composable that is invoked immediately by the trailing parentheses.
    drawUI(
        item.modifier,
        layersProps.layersPropsMap,
        layersProps.layersList,
        targetState,
    )()
}
