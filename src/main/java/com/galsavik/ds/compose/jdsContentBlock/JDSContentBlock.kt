/*
 * Renders a content block by gathering its data into string-keyed maps and handing them to the SDL
 * engine. Display flags, content text, click callbacks, accessibility labels and caption and
 * children slots come from the item and the slots helper. getLayersProps turns them into attribute
 * and content layers, and drawUI draws those layers with a link state. That state follows the
 * press state of a remembered interaction source, switching between Active and Normal.
 */
package com.galsavik.ds.compose.jdsContentBlock

import com.galsavik.ds.compose.core.common.ComposableSlot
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
import unnamed.JDSContentBlockAttributes
import unnamed.LinkState
/**
 * Content block
 *
 * Draws a content block with a title, description, caption and children slots and primary/secondary CTAs.
 *
 * @param item attributes of the content block
 * @param slots helpers deriving slot and event values from [item]
 */
@Composable
public fun JDSContentBlock(
    item: JDSContentBlockAttributes,
    slots: JDSContentBlockSlots = JDSContentBlockSlots.create(),
) {
    // skip drawing when the slots mark the item as hidden
    if (slots.isHidden(item)) return

    // Attribute map
    val attributeMap = linkedMapOf(
        "_platform" to slots.getPlatform(item),

        "ctaWrap" to item.ctaWrap.value,
        "size" to item.size.value,
        "shouldOverrideColor" to item.shouldOverrideColor.toString(),
        "_hasChildrenSlot" to slots.hasChildrenSlot(item),
        "singleButton" to item.singleButton.toString(),
        "_hasCaptionSlot" to slots.hasCaptionSlot(item),
        "_hasDescription" to slots.hasDescription(item),

        "invertCTA" to item.invertCTA.toString(),
        "isTertiary" to item.isTertiary.toString()
    )

    // Content map
    val contentMap = linkedMapOf(
        "primaryCTA" to item.primaryCTA,
        "title" to item.title,
        "secondaryCTA" to item.secondaryCTA,
        "description" to item.description
    )

    // Remembered across recompositions and also passed in the event map; the presses it reports
    // drive isPressed below.
    val pressed = remember { MutableInteractionSource() }
    val isPressed by pressed.collectIsPressedAsState()

    var stateholder by remember { mutableStateOf(LinkState.Normal) }

    // Restarts whenever isPressed changes, so stateholder becomes Active while pressed and Normal
    // once released.
    LaunchedEffect(isPressed) {
        stateholder = if (isPressed) {
            LinkState.Active
        } else {
            LinkState.Normal
        }
    }

    val event = linkedMapOf(
        "onPrimaryClick" to slots.getOnPrimaryClick(item),
        "onSecondaryClick" to slots.getOnSecondaryClick(item),
        "MutableInteractionSource" to pressed
    )

    // Accessibility labels for both CTAs go in a persistent map, kept apart from the callback map.
    val ariaLabels = persistentHashMapOf(
        "primaryCtaAriaLabel" to item.accessibility.primaryCtaAriaLabel,
        "secondaryCtaAriaLabel" to item.accessibility.secondaryCtaAriaLabel
    )

    // The caption slot is passed as is, while children are wrapped in ComposableSlot.
    val (attr, cont) = getLayersProps(
        componentName = "ContentBlock",
        attributeMap,
        userInputData = contentMap,
        childLayerMap = hashMapOf(
            "caption-slot" to item.caption,
            "children-slot" to ComposableSlot(item.children),
        ),
        callbackFunctions = event,
        accessibility = ariaLabels,
        custom = item.custom
    )

    // drawUI returns a function that the trailing call invokes at once, drawing with item.modifier
    // and the current stateholder.
    drawUI(
        modifier = item.modifier,
        attr,
        cont,
        stateholder
    )()
}
