/*
 * Renders a notification button through the SDL layer engine. It returns early when the item has
 * neither label nor icon. Otherwise it builds state, user-input, callback and accessibility maps,
 * resolves them with getLayersProps under "NotificationButton", and draws the resulting layers
 * with drawUI. A remembered interaction source turns presses into layerState, which flips between
 * Normal and Active.
 */
package com.galsavik.ds.compose.jdsNotificationButton

import unnamed.LinkState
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
import unnamed.NotificationButtonAttributes
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSNotificationButton(
    item: NotificationButtonAttributes,
    helper: JDSNotificationButtonHelper = JDSNotificationButtonHelper.create(),
) {
    // When helper.isEmpty reports both label and icon empty, the composable emits nothing.
    if(helper.isEmpty(item)) return

    // Kept across recompositions and passed to getLayersProps as a callback entry, so the pressed
    // state collected below comes from that same instance.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    val isPressed by interactionSource.collectIsPressedAsState()
    var layerState by remember { mutableStateOf(LinkState.Normal) }
    // Switch the drawn layer state while the button is pressed
    LaunchedEffect(key1 = isPressed) {
        layerState = if (isPressed) LinkState.Active else LinkState.Normal
    }

    // Values mix types: kind is its string value, _hasIcon is a Boolean, and isDisabled and
    // _hasLabel are "true"/"false" strings.
    val stateProps = linkedMapOf<String, Any?>(
        "kind" to item.kind.value,
        "_hasIcon" to helper.hasIcon(item),
        "isDisabled" to item.isDisabled.toString(),
        "_hasLabel" to helper.hasLabel(item),
    )

    val useProps = linkedMapOf<String, Any?>(
        "icon" to item.icon,
        "label" to item.label,
    )

    val layerProps = getLayersProps(
        componentName = "NotificationButton",
        stateProps,
        userInputData = useProps,
        callbackFunctions =  linkedMapOf(
            "onClick" to helper.onClickAction(item),
            "MutableInteractionSource" to interactionSource
        ),
        accessibility = persistentHashMapOf(
            "ariaLabel" to item.accessibility.ariaLabel,
        ),
        custom = item.custom
    )

    // drawUI returns a function that is invoked at once, with layerState picking the Active
    // variant while pressed.
    val drawUI = drawUI(
        item.modifier,
        layerProps.layersPropsMap,
        layerProps.layersList,
        layerState
    )
    drawUI.invoke()
}
