/*
 * Renders the version-two avatar by packing its attributes into string-keyed maps and passing
 * them, under the component name "AvatarV2", to getLayersProps. The returned layer properties and
 * layer list then go to drawUI together with a press state. That state comes from a remembered
 * interaction source: while it reports a press the state is LinkState.Active, otherwise
 * LinkState.Normal. Each recomposition rebuilds the maps from the current item.
 */
package com.galsavik.ds.compose.jdsAvatarV2

import unnamed.LinkState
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
import unnamed.JDSAvatarV2Attributes

@Composable
fun JDSAvatarV2(item: JDSAvatarV2Attributes) {

    // Enum fields go in as their string values, and disabled becomes "true" or "false".
    // linkedMapOf keeps insertion order.
    val abstractProps = linkedMapOf(
        Pair<String, Any>("size", item.size.value),
        Pair<String, Any>("kind", item.kind.value),
        Pair<String, Any>("disabled", item.disabled.toString())
    )

    // Passed as userInputData and may hold nulls. Here disabled stays a Boolean, unlike its string
    // form in abstractProps.
    val variantsVal = linkedMapOf(
        Pair<String, Any?>("badgeLabel", item.badgeLabel),
        Pair<String, Any?>("image", item.image),
        Pair<String, Any?>("initials", item.initials),
        Pair<String, Any?>("avatarKind", item.avatarKind.value),
        Pair<String, Any?>("badgeBorder", item.badgeBorder),
        Pair<String, Any?>("informationBadgeIcon", item.informationBadgeIcon),
        Pair<String, Any?>("informationBadgeColor", item.informationBadgeColor.value),
        Pair<String, Any?>("informationBadgeAppearance", item.informationBadgeAppearance.value),
        Pair<String, Any?>("informationBadgeKind", item.informationBadgeKind.value),
        Pair<String, Any?>("informationBadgePlacement", item.informationBadgePlacement.value),
        Pair<String, Any?>("disabled", item.disabled),
        Pair<String, Any?>("progress", item.progress),
        Pair<String, Any?>("statusBadgeStatus", item.statusBadgeStatus.value),
        Pair<String, Any?>("statusBadgeKind", item.statusBadgeKind.value),
        Pair<String, Any?>("statusBadgePlacement", item.statusBadgePlacement.value),
        Pair<String, Any?>("notificationBadgeKind", item.notificationBadgeKind.value),
        Pair<String, Any?>("segmentCount", item.segmentCount)
    )

    // The interaction source is remembered, so the same instance survives recomposition. It is
    // stored in this callback map under "MutableInteractionSource" and read back just below.
    val hoverValues = linkedMapOf(
        Pair<String, Any?>("onClick", item.onClick),
        Pair<String, Any?>("MutableInteractionSource", remember { MutableInteractionSource() })
    )

    val interactionSource = hoverValues["MutableInteractionSource"] as MutableInteractionSource?
    val isPressed by interactionSource!!.collectIsPressedAsState()
    val mutableAlignment = remember { mutableStateOf(LinkState.Normal) }

    // The effect restarts whenever isPressed changes. For example, pressing down sets Active and
    // releasing sets Normal, so drawUI gets the new state on the next composition.
    LaunchedEffect(isPressed) {
        mutableAlignment.value = if (isPressed) LinkState.Active else LinkState.Normal
    }

    // The result supplies layersPropsMap and layersList, which are used below.
    val triple = getLayersProps(
        "AvatarV2",
        abstractProps,
        userInputData = variantsVal,
        callbackFunctions = hoverValues,
        accessibility = persistentHashMapOf(
            Pair(
                "ariaLabel", item.accessibility.ariaLabel
            )
        ),
        custom = item.custom
    )

    // drawUI returns the composable content, which is invoked right away
    drawUI(
        item.modifier,
        triple.layersPropsMap,
        triple.layersList,
        mutableAlignment.value,
    )()
}
