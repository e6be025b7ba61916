/*
 * Renders a data-driven link by packing the item's attributes, behavior flags and events into
 * maps, resolving them through getLayersProps as a "Link" layer, and reading text appearance,
 * color, visited color and decoration from the resulting "jds_text" entry. A second getLayersProps
 * call as a "Text" layer turns those values into typography for getTextStyle. The finished Link
 * composable is placed into the "children-slot" entry before drawUI draws the layer list. The
 * remembered uiEvents state links everything: presses, clicks and the visited color all read or
 * write it.
 */
package com.galsavik.ds.compose.jdsLink

import com.galsavik.ds.compose.core.common.ComposableSlot
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.common.getTextStyle
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import com.galsavik.ds.compose.links.Link
import com.galsavik.ds.compose.themes.JdsTheme
import com.galsavik.ds.engine.core.updateLayerModifier
import com.galsavik.ds.engine.utils.convertNestedHashMapToImmutableMap
import com.galsavik.ds.engine.utils.convertToHashMap
import com.galsavik.ds.token.base.fetchTokenValue

import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentMapOf

import unnamed.JDSLinkAttributes
import unnamed.LinkState
import unnamed.propertyGroups

/**
 * A reusable JDS Default Link that is completely data-driven
 * Behavior class allows customization of specific functionality
 */
@Composable
fun JDSLink(
    item: JDSLinkAttributes,
    behavior: LinkBehavior = LinkBehavior.createDefault()
) {
    // Returns before any remember call, so a hidden link creates no state and draws nothing.
    if (behavior.isHidden(item)) return
    // Underscore keys carry flags from LinkBehavior; the default behavior gives hasChildren true,
    // hasText false and active false.
    var properties = mutableMapOf<String, Any>(
        "kind" to item.kind.value,
        "textAppearance" to item.textAppearance.value,
        "_hasChildren" to behavior.hasChildren(item),
        "_hasText" to behavior.hasText(item),
        "_active" to behavior.isActive(item)
    )
    val content = mutableMapOf<String, Any>(
        "title" to item.title,
        "sub" to item.sub,
        "urls" to item.urls
    )
    // Starts as an empty slot; the real Link composable is added under its "child" key at the
    // styling step.
    val slots = hashMapOf(Pair("children-slot", ComposableSlot {}))
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Remembered so the Normal/Active/Visited state survives recomposition; the same value feeds
    // updateLayerModifier, getTextStyle and drawUI.
    var uiEvents by remember { mutableStateOf(LinkState.Normal) }

    // Update uiEvents based on interaction
    LaunchedEffect(isPressed) {
        // Runs on every change of isPressed, so releasing a press sets Normal and replaces
        // Visited.
        uiEvents = if (isPressed) LinkState.Active else LinkState.Normal
    }
    // The click handler marks the link Visited after forwarding the url name; Unit is stored only
    // if the behavior returns null.
    val events = mutableMapOf<String, Any>(
        "onClick" to (behavior.createClickHandler(item) {
            uiEvents = LinkState.Visited
        } ?: Unit),
        "MutableInteractionSource" to interactionSource
    )

    val accessibilityMap = persistentHashMapOf(
        Pair("ariaLabel", item.accessibility.ariaLabel)
    )

    // Resolves "Link" layer props from these maps plus item.custom; layersPropsMap supplies
    // "jds_text" and layersList is drawn at the end.
    val details = getLayersProps(
        "Link",
        properties,
        content,
        slots,
        null,
        events,
        accessibilityMap,
        item.custom
    )
    val stateMod = details.layersPropsMap["jds_text"]
    val mod_before: Modifier = Modifier
    // A missing "jds_text" entry becomes an empty map, so the modifier is built from state alone.
    val mod_after = updateLayerModifier(mod_before, stateMod ?: persistentMapOf(), uiEvents)

    // Missing keys fall back to fixed token names, e.g. no appearance gives "body_s_bold".
    val appearance = (details.layersPropsMap["jds_text"] as? Map<String, Any>)
        ?.get("appearance")?.toString() ?: "body_s_bold"
    val color = (details.layersPropsMap["jds_text"] as? Map<String, Any>)
        ?.get("color")?.toString() ?: "primary_60"
    // Read from jds_text.behavior.visited.color; the inner casts are hard casts, so only null or
    // LinkedHashMap values reach the fallback.
    val visitedColor = (((details.layersPropsMap["jds_text"] as? Map<String, Any>)
        ?.get("behavior") as LinkedHashMap<String, Any>?)
        ?.get("visited") as LinkedHashMap<String, Any>?)
        ?.get("color")?.toString() ?: "primary_grey_80"

    // --- Default Text Layer ---
    val textAttrs = getLayersProps(
        "Text",
        mutableMapOf<String, Any>(
            "appearance" to appearance,
            "color" to if (uiEvents != LinkState.Normal) visitedColor else color
        ),
        mutableMapOf<String, Any>(
            "text" to item.title
        ),
        null,
        null,
        mutableMapOf<String, Any>()
    )
    // A null map makes every typography value below use its default.
    val typoMap = (textAttrs.layersPropsMap["text"] as Map<String, Any>?)
    // Color is used whenever uiEvents is not Normal; e.g. Active also picks visitedColor.
    val textStyle = getTextStyle(
        LocalTextStyle.current,
            persistentMapOf(
            "font-family" to (typoMap?.get("font-family") ?: "JioType"),
            "font-size" to (typoMap?.get("font-size") ?: 16.0),
            "letter-spacing" to (typoMap?.get("letter-spacing") ?: -0.08),
            "line-height" to (typoMap?.get("line-height") ?: 24.0),
            "font-weight" to (typoMap?.get("font-weight") ?: 700),
            "color" to ((typoMap?.get("color") as Color?) ?: Color.Unspecified)
        ), uiEvents, null
    )
    // A value that is not a TextDecoration is wrapped in braces unless it already starts with "{",
    // then looked up in the text-decoration group, with None as the default.
    val textDecoration = stateMod.let { mergeMap ->
        val behavior: Any? = mergeMap?.get("textDecoration")
        when(behavior) {
            is TextDecoration -> behavior
            else -> fetchTokenValue(
                if (!behavior.toString().startsWith("{")) "{$behavior}" else behavior,
                propertyGroups.getValue("text-decoration"),
                JdsTheme.switchable,
                JdsTheme.tokens,
                TextDecoration.None
            ) as TextDecoration
        }
    }
    // If the converted map has no "children-slot" entry, the safe call skips it and no Link is
    // placed.
    val styledSlots = convertToHashMap(details.layersPropsMap).apply {
        this["children-slot"]?.put("child", ComposableSlot {
            // Underline only when the decoration equals Underline exactly; this onClick sets
            // Visited, then forwards to item.onClick.
            Link(
                modifier = mod_after,
                title = item.title,
                children = item.sub,
                urls = item.urls,
                style = textStyle,
                color = JdsTheme.colors.primary60.color,
                underline = textDecoration == TextDecoration.Underline,
                onClick = {
                    uiEvents = LinkState.Visited
                    item.onClick?.invoke(it)
                }
            )
        })
    }

    // drawUI returns a composable function, which is invoked at once.
    drawUI(
        modifier = item.modifier,
        convertNestedHashMapToImmutableMap(styledSlots),
        details.layersList,
        uiEvents
    )()
}
