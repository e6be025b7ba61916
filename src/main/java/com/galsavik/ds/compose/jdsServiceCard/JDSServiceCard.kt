/*
 * Renders a service card by sorting its attributes into named maps (style values, content,
 * callbacks and accessibility labels) and handing them to the layer parser under the "ServiceCard"
 * layout, then drawing the parsed layers. A remembered link state follows the press state of the
 * card's interaction source, switching between Active and Normal, and is passed to the drawing
 * step on each recomposition.
 */
package com.galsavik.ds.compose.jdsServiceCard

import unnamed.JDSServiceCardAttributes

import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf

@Composable
fun JDSServiceCard(
    item: JDSServiceCardAttributes,
    actions: CardActions = CardActions.create()
) {

    if (actions.isFullCardClickable(item)) return

    // Enum options go in as their string values and shadow as its text form; _hasFullCardCTA is
    // true only when fullCardCTA is non-empty.
    val attrs = mutableMapOf<String, Any?>(
        "imageRatio" to item.imageRatio.value,
        "size" to item.size.value,
        "shadow" to item.shadow.toString(),
        "_hasFullCardCTA" to actions.hasFullCardCta(item)
    )

    val customProps = mutableMapOf<String, Any?>(
        "fullCardCTA" to item.fullCardCTA,
        "title" to item.title,
        "description" to item.description,
        "primaryCTA" to item.primaryCTA,
        "children" to item.children,
        "image" to item.image,
        "imageFocus" to item.imageFocus.value,
        "badgeLabel" to item.badgeLabel,
        "badgeIcon" to item.badgeIcon
    )

    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    val linkState = remember { mutableStateOf(LinkState.Normal) }

    // Reruns whenever isPressed changes; for example, pressing sets Active and releasing sets
    // Normal.
    LaunchedEffect(isPressed) {
        linkState.value = if (isPressed) LinkState.Active else LinkState.Normal
    }

    // isPressed only changes if press interactions are emitted into this same source, which is
    // handed on here with the callbacks.
    val systemProps = mutableMapOf<String, Any?>(
        "onClick" to actions.createOpenUrlAction(item, LocalContext.current),
        "onPrimaryClick" to actions.getPrimaryClickAction(item),
        "MutableInteractionSource" to interactionSource
    )


    val localeKey = persistentHashMapOf(
        "primaryCtaAriaLabel" to item.accessibility.primaryCtaAriaLabel,
        "imageAriaLabel" to item.accessibility.imageAriaLabel,
        "badgeAriaLabel" to item.accessibility.badgeAriaLabel,
    )

    val parsedProps = getLayersProps(
        "ServiceCard",
        attrs,
        customProps,
        callbackFunctions = systemProps,
        accessibility = localeKey,
        custom = item.custom,
        removeEmptyContainers = false
    )

    val drawUIAction = drawUI(
        modifier = item.modifier,
        parsedProps.layersPropsMap,
        parsedProps.layersList,
        linkState.value
    )
    // drawUI only builds an action, and nothing is drawn until it is invoked here.
    drawUIAction()
}
