/*
 * Renders a content card by turning one JDSContentCardAttributes item into string-keyed maps and
 * passing them, with slot content, click handlers and accessibility labels, to getLayersProps
 * under the "ContentCard" name. The resulting layers are then drawn with drawUI.
 * JDSContentCardSlots supplies the derived flags, the badge and the click actions, so changes to
 * how those are computed belong there. Presses on the shared interaction source switch linkState
 * between Normal and Active, and that state is what drawUI receives.
 */
package com.galsavik.ds.compose.jdsContentCard

import unnamed.LinkState
import unnamed.JDSContentCardAttributes
import com.galsavik.ds.compose.core.common.ComposableSlot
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
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
public fun JDSContentCard(item: JDSContentCardAttributes, slots: JDSContentCardSlots = JDSContentCardSlots.Companion.create()) {
    // With the slots shown here this never returns early, because shouldSkipRendering returns
    // false for every item.
    if (slots.shouldSkipRendering(item)) return
    // Enum fields enter as their string values and shadow and condensed as text such as "true".
    // _hasChildrenSlot is already a string, while the other underscore flags stay Boolean.
    val baseAttrs = linkedMapOf("_platform" to slots.getPlatform(item), "imageRatio" to item.imageRatio.value, "orientation" to item.orientation.value, "size" to item.size.value, "_hasChildrenSlot" to slots.childrenSlotFlag(item), "_hasHeaderSlot" to slots.hasHeaderSlot(item), "_hasImageProps" to slots.hasImageProps(item), "shadow" to item.shadow.toString(), "_hasContentBlockAndImageProps" to slots.hasContentBlockAndImage(item), "_hasContentBlockProps" to slots.hasContentBlock(item), "condensed" to item.condensed.toString())
    // caption goes through resolveBadge, so a badge caption arrives here resized to Small. The
    // other entries are the item's fields as they are, with enum fields given as their strings.
    val mappings = linkedMapOf<String, Any?>("footer" to item.footer, "fullCardCTA" to item.fullCardCTA, "title" to item.title, "description" to item.description, "primaryCTA" to item.primaryCTA, "secondaryCTA" to item.secondaryCTA, "caption" to slots.resolveBadge(item), "ctaWrap" to item.ctaWrap.value, "isTertiary" to item.isTertiary, "image" to item.image, "borderRadius" to item.borderRadius, "imageFocus" to item.imageFocus.value)
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val linkState = remember { mutableStateOf(LinkState.Normal) }
    // Keyed on isPressed, this effect re-runs on each press change and mirrors it into linkState:
    // pressing sets Active and releasing sets Normal again.
    LaunchedEffect(isPressed) { linkState.value = if (isPressed) LinkState.Active else LinkState.Normal }
    // The context is read during composition because the returned lambda starts an activity later,
    // on click.
    val onClick = slots.createUrlClickAction(item, LocalContext.current)
    val stateMappings = linkedMapOf<String, Any?>("onClick" to onClick, "onPrimaryClick" to slots.getOnPrimaryClick(item), "onSecondaryClick" to slots.getOnSecondaryClick(item), "MutableInteractionSource" to interactionSource)
    val ariaLabelMapping = persistentHashMapOf<String, String>("primaryCtaAriaLabel" to item.accessibility.primaryCtaAriaLabel, "secondaryCtaAriaLabel" to item.accessibility.secondaryCtaAriaLabel, "imageAriaLabel" to item.accessibility.imageAriaLabel)
    // The two slot composables go in their own map under hyphenated keys. children is wrapped in
    // ComposableSlot, while header is passed as is.
    val layerProps = getLayersProps("ContentCard", baseAttrs, mappings, hashMapOf("children-slot" to ComposableSlot(item.children), "header-slot" to item.header), null, stateMappings, ariaLabelMapping, item.custom, false)
    val mod = item.modifier
    // The result of drawUI is invoked at once by the trailing parentheses, so the card is drawn in
    // this composition with linkState's current value.
    drawUI(mod, layerProps.layersPropsMap, layerProps.layersList, linkState.value)()
}
