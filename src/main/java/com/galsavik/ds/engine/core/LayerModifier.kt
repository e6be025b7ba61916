/*
 * Turns a string-keyed property map with CSS- and ARIA-style keys such as "background-color",
 * "border-radius" and "aria-label" into a Compose Modifier chain for one layer.
 * updateLayerModifier threads a single Modifier through a fixed sequence of helpers, and each
 * helper hands back its input unchanged when its keys are absent or unusable. Each step wraps the
 * previous result, so earlier steps sit outside later ones, and the order sets what is clipped,
 * padded or animated. Border and background colours go through getColor, which picks a
 * per-LinkState override from the "behavior" sub-map. Animated values share the "transition"
 * sub-map for duration, easing and the list of animated properties.
 */
package com.galsavik.ds.engine.core

import android.util.Log
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.galsavik.ds.engine.draw.drawBorders
import com.galsavik.ds.engine.draw.drawShadow

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

import unnamed.Border
import unnamed.LinkState
import unnamed.PartialRectShape
import androidx.compose.animation.core.FastOutSlowInEasing

/**
 * Acts only when "onClick" is present and non-null. "disabled" == true installs a clickable that
 * is disabled and has an empty handler. Otherwise a "MutableInteractionSource" entry selects the
 * branch that passes that source with a null indication, so no ripple is drawn. Without that entry
 * the default clickable is used. In both enabled branches the handler is cast to () -> Unit only
 * when a click happens, not when the modifier is built.
 */
internal fun addClickListener(modifier: Modifier, value: ImmutableMap<String, Any?>): Modifier {
    var newModifier = modifier
    if (value.containsKey("onClick") && value["onClick"] != null) {
        newModifier = if (value["disabled"] == true) {
            newModifier.clickable(enabled = false, onClick = {})
        } else {
            val interactionSource =
                if (value.containsKey("MutableInteractionSource")) value["MutableInteractionSource"] as MutableInteractionSource else null
            if (interactionSource == null) {
                // Here `enabled` always evaluates to true, because the outer check has already
                // excluded a null "onClick".
                newModifier.clickable(enabled = value["onClick"] != null, onClick = {
                    (value["onClick"] as () -> Unit).invoke()
                })

            } else {
                newModifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = value["onClick"] != null,
                    onClick = {
                        try {
                            (value["onClick"] as () -> Unit).invoke()
                        } catch (ex: ClassCastException) {
                            // Only this branch catches a ClassCastException from the handler cast,
                            // and it logs under the "JDS" tag.
                            Log.e("JDS", "click function is not of supported type. Please double check");
                        }
                    })
            }
        }
    }
    return newModifier
}

/**
 * DraggableState needs a per-delta callback. This single shared object discards every delta, so
 * only the release velocity in onDragStopped has any effect.
 */
private object EmptyHorizontalDragHandler : (Float) -> Unit {
    override fun invoke(p1: Float) {
        // no-op
    }
}

/**
 * Vertical counterpart of EmptyHorizontalDragHandler, which also discards every drag delta.
 */
private object EmptyVerticalDragHandler : (Float) -> Unit {
    override fun invoke(p1: Float) {
        // no-op
    }
}

/**
 * Horizontal keys win when both axes are given. Drag deltas are ignored, and only the release
 * velocity picks the callback. A velocity of exactly 0 goes to left/up. Both branches honour
 * "disabled".
 */
internal fun addSwipeListener(modifier: Modifier, value: ImmutableMap<String, Any?>): Modifier {
    // Example: a map holding "onSwipeLeft" and "onSwipeDown" gets only a horizontal draggable, so
    // "onSwipeDown" can never fire. A release at -350f calls "onSwipeLeft". If the chosen callback
    // key is missing, the nullable cast plus ?.let turns the release into a silent no-op.
    return if (value.containsKey("onSwipeLeft") || value.containsKey("onSwipeRight")) {
        modifier.draggable(
            state = DraggableState(EmptyHorizontalDragHandler),
            orientation = Orientation.Horizontal,
            enabled = !((value["disabled"] as Boolean?) ?: false),
            reverseDirection = false,
            onDragStopped = { xVelocity: Float ->
                if (xVelocity > 0f) {
                    (value["onSwipeRight"] as (() -> Unit)?)?.let { notifyChange ->
                        notifyChange.invoke()
                    }
                } else {
                    (value["onSwipeLeft"] as (() -> Unit)?)?.let { notifyChange ->
                        notifyChange.invoke()
                    }
                }
            })
    } else if (value.containsKey("onSwipeUp") || value.containsKey("onSwipeDown")) {
        // Compose y grows downward, so a positive y velocity means a downward fling and is routed
        // to "onSwipeDown".
        modifier.draggable(
            state = DraggableState(EmptyVerticalDragHandler),
            orientation = Orientation.Vertical,
            enabled = !((value["disabled"] as Boolean?) ?: false),
            reverseDirection = false,
            onDragStopped = { yVelocity: Float ->
                if (yVelocity > 0f) {
                    (value["onSwipeDown"] as (() -> Unit)?)?.let { notifyChange ->
                        notifyChange.invoke()
                    }
                } else {
                    (value["onSwipeUp"] as (() -> Unit)?)?.let { notifyChange ->
                        notifyChange.invoke()
                    }
                }
            }
        )
    } else {
        // no-op
        modifier
    }
}

/**
 * Each call site owns its own animateColorAsState. The first composition returns the target colour
 * directly, and later target changes animate with the "transition" duration and easing, which
 * default to 500 ms and FastOutSlowInEasing.
 */
@Composable
internal fun getAnimatedColor(
    value: ImmutableMap<String, Any?>,
    color: Color
) = animateColorAsState(
    targetValue = color,
    animationSpec = tween(
        durationMillis = getTransitionDuration(value),
        delayMillis = 0,
        easing = getTransitionCurve(value),
    ),
    label = "color"
).value

/**
 * Animates a Dp toward `dp` with the shared transition settings. This is the source of the padding
 * values in updatePaddingModifier.
 */
@Composable
internal fun getAnimatedDp(
    value: ImmutableMap<String, Any?>,
    dp: Dp
) = animateDpAsState(
    targetValue = dp,
    animationSpec = tween(
        durationMillis = getTransitionDuration(value),
        delayMillis = 0,
        easing = getTransitionCurve(value),
    ),
    label = "alpha"
).value.let {
    // Floors the animated value at 0 dp, since Compose padding rejects negative values. A custom
    // easing could push an intermediate value below zero.
    if (it < 0.dp) 0.dp else it
}

/**
 * Resolution order: with LinkState.Active, a non-null colour under behavior → active → key wins.
 * With LinkState.Visited, the same applies under behavior → visited. Any other state, or a missing
 * override, falls back to the top-level key and then to defaultColor. Example: in the Active
 * state, behavior.active lacks "border-color", so value["border-color"] is used. The stored values
 * must already be Color objects.
 */
internal fun getColor(
    value: ImmutableMap<String, Any?>,
    key: String,
    defaultColor: Color,
    uiEvents: LinkState = LinkState.Normal
): Color {
    return if (uiEvents == LinkState.Active && value["behavior"]?.let { it as ImmutableMap<*, *> }?.get(
            "active"
        )?.let { it as ImmutableMap<*, *> }?.get(key) != null
    ) {
        val behavior = value["behavior"] as ImmutableMap<*, *>
        val state = behavior["active"] as ImmutableMap<*, *>
        state[key] as Color? ?: defaultColor
    } else if (uiEvents == LinkState.Visited && value["behavior"]?.let { it as ImmutableMap<*, *> }?.get(
            "visited"
        )?.let { it as ImmutableMap<*, *> }?.get(key) != null
    ) {
        val behavior = value["behavior"] as ImmutableMap<*, *>
        val state = behavior["visited"] as ImmutableMap<*, *>
        state[key] as Color? ?: defaultColor
    } else {
        value[key] as Color? ?: defaultColor
    }
}

/**
 * Maps an ARIA role string to a Compose Role, and any unknown string gives null. Callers pass
 * value["role"].toString(), so a missing or null role arrives as the string "null" and also maps
 * to null.
 */
private fun getRole(role: String?): Role? {
    if (role == null) {
        return null
    }
    return when (role) {
        "button" -> Role.Button
        "switch" -> Role.Switch
        "img" -> Role.Image
        "radio" -> Role.RadioButton
        "checkbox" -> Role.Checkbox
        else -> null
    }
}

/**
 * Builds the text for stateDescription, and an empty string tells updateSemanticsModifier to set
 * none. A button reads "aria-selected" only when it is a Boolean. A checkbox returns the raw
 * toString of "aria-checked", so true gives "true". Radio buttons and switches compare
 * "aria-checked" with the String "true", and any other value reads as unselected or off.
 */
private fun getState(value: ImmutableMap<String, Any?>, rolePresent: Boolean): String {
    if (rolePresent) {
        if (getRole(value["role"].toString()) == Role.Button) {
            return if (value.containsKey("aria-selected") && value["aria-selected"] is Boolean) {
                if (value["aria-selected"] as Boolean) {
                    "Selected"
                } else {
                    "Unselected"
                }
            } else {
                ""
            }
        } else if (getRole(value["role"].toString()) == Role.Checkbox &&
            value.containsKey("aria-checked")
        ) {
            return value["aria-checked"].toString()
        } else if (getRole(value["role"].toString()) == Role.RadioButton &&
            value.containsKey("aria-checked")
        ) {
            return if (value["aria-checked"] == "true") {
                "Selected"
            } else {
                "Unselected"
            }
        } else if (getRole(value["role"].toString()) == Role.Switch &&
            value.containsKey("aria-checked")
        ) {
            return if (value["aria-checked"] == "true") {
                "Switched On"
            } else {
                "Switched Off"
            }
        }
    }

    return ""
}

/**
 * "timing-function" must already hold an Easing instance rather than a name. When the transition
 * map or the key is missing, the result is FastOutSlowInEasing.
 */
internal fun getTransitionCurve(value: ImmutableMap<String, Any?>): Easing {
    val transition = value["transition"] as ImmutableMap<String, Any?>?
    return transition?.get("timing-function") as Easing?
        ?: FastOutSlowInEasing
}

/**
 * Duration goes through toString and toIntOrNull, so 300 or "300" both give 300 ms. A Double 300.0
 * becomes "300.0", fails to parse and falls back to 500, as does a missing entry.
 */
internal fun getTransitionDuration(value: ImmutableMap<String, Any?>): Int {
    val transition = value["transition"] as ImmutableMap<String, Any?>?
    return transition?.let { safeValue ->
        safeValue["duration"]?.toString()?.toIntOrNull()
    } ?: 500
}

/**
 * Expects "transition" to hold a map whose "property" entry is a list of names. Callers check
 * containsKey("transition") first. Matching is exact, for example "background-color" or
 * "box-shadow".
 */
internal fun shouldAnimate(value: ImmutableMap<String, Any?>, propertyName: String) =
    ((value["transition"] as ImmutableMap<String, Any?>)["property"] as ImmutableList<String>)
        .contains(propertyName)

/**
 * The value is parsed from its string form. Example: "1.5" gives width:height = 1.5. A value of 0
 * or an unparsable one leaves the modifier unchanged.
 */
internal fun updateAspectRatioModifier(modifier: Modifier, value: ImmutableMap<String, Any?>) =
    if (!value.containsKey("aspect-ratio")) {
        modifier
    } else {
        value["aspect-ratio"]?.toString()?.toFloatOrNull()
            ?.takeUnless { it == 0f }
            ?.let {
                modifier.aspectRatio(it)
            } ?: modifier
    }

/**
 * The colour depends on the link state. It animates only when "transition" lists
 * "background-color"; otherwise it is applied at once.
 */
@Composable
internal fun updateBackgroundModifier(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>,
    uiEvents: LinkState
): Modifier {
    if (!value.containsKey("background-color")) {
        return modifier
    }

    val color = getColor(value, "background-color", Color.Unspecified, uiEvents)
    return if (value.containsKey("transition") && shouldAnimate(value, "background-color")) {
        modifier.background(getAnimatedColor(value, color))
    } else {
        modifier.background(color)
    }
}

/**
 * Once any border or radius key exists, the layer is clipped to a rounded shape. "border-radius"
 * sets all four corners and the per-corner keys override it. Unparsable, negative or NaN radii
 * become 0. Example: "border-radius" 8 with "border-top-left-radius" 0 gives a square top-left
 * corner and 8 dp elsewhere.
 */
internal fun updateBorderModifier(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>,
    uiEvents: LinkState
): Modifier {
    if (!value.containsKey("border-width") &&
        !value.containsKey("border-color") &&
        !value.containsKey("border-radius") &&
        !value.containsKey("border-top-left-radius") &&
        !value.containsKey("border-top-right-radius") &&
        !value.containsKey("border-bottom-left-radius") &&
        !value.containsKey("border-bottom-right-radius")
    ) {
        return modifier
    }

    val color = getColor(value, "border-color", Color.Unspecified, uiEvents)
    val radius = if (value.containsKey("border-radius")) {
        value["border-radius"]?.toString()?.toDoubleOrNull() ?: 0.0
    } else {
        0.0
    }
    var topLeft = radius
    var topRight = radius
    var bottomLeft = radius
    var bottomRight = radius

    if (value.containsKey("border-top-left-radius")) {
        topLeft = value["border-top-left-radius"]?.toString()?.toDoubleOrNull() ?: 0.0
    }
    if (value.containsKey("border-top-right-radius")) {
        topRight = value["border-top-right-radius"]?.toString()?.toDoubleOrNull() ?: 0.0
    }
    if (value.containsKey("border-bottom-left-radius")) {
        bottomLeft = value["border-bottom-left-radius"]?.toString()?.toDoubleOrNull() ?: 0.0
    }
    if (value.containsKey("border-bottom-right-radius")) {
        bottomRight = value["border-bottom-right-radius"]?.toString()?.toDoubleOrNull() ?: 0.0
    }

    if (bottomLeft < 0 || bottomLeft.isNaN()) {
        bottomLeft = 0.0
    }
    if (bottomRight < 0 || bottomRight.isNaN()) {
        bottomRight = 0.0
    }
    if (topLeft < 0 || topLeft.isNaN()) {
        topLeft = 0.0
    }
    if (topRight < 0 || topRight.isNaN()) {
        topRight = 0.0
    }

    // Left and right map to start and end, so RoundedCornerShape mirrors the corners in
    // right-to-left layouts.
    val myShape = RoundedCornerShape(
        topStart = topLeft.dp,
        topEnd = topRight.dp,
        bottomStart = bottomLeft.dp,
        bottomEnd = bottomRight.dp
    )
    // The clip is applied even when every radius is 0, which gives a plain rectangular clip.
    // Background and padding come later in updateLayerModifier, so they are clipped too.
    var newModifier = modifier.clip(myShape)

    val borderValue = value["border-width"]?.toString()?.toDoubleOrNull() ?: 0.0
    val borderWidth = borderValue.dp
    // A zero or unparsable "border-width" draws no stroke, but the clip above still applies. An
    // absent "border-color" leaves the stroke colour Unspecified.
    if (borderWidth != 0.dp) {
        val border = BorderStroke(borderWidth, color)
        newModifier = newModifier.border(
            border = border,
            shape = myShape
        )
    }
    return newModifier
}

/**
 * The fraction is parsed and clamped to 0..1 before it is handed to PartialRectShape. Example: 1.7
 * becomes 1, and an unparsable value becomes 0. "clip-first-half" defaults to true.
 */
internal fun updateClipModifier(modifier: Modifier, value: ImmutableMap<String, Any?>): Modifier {
    if (!value.containsKey("clip-value")) {
        return modifier
    }

    val isFirstHalf = (value["clip-first-half"] as Boolean?) ?: true
    val fraction = value["clip-value"]?.toString()?.toFloatOrNull() ?: 0f
    val clipValue = fraction.coerceIn(0f, 1f)

    val shape = PartialRectShape(clipValue, isFirstHalf)

    return modifier.clip(shape)
}

/**
 * Skips a missing, null or empty "height". The keywords select fill, wrap or intrinsic sizing. Any
 * other value is read as dp, and an unparsable non-keyword such as "auto" gives 0 dp rather than
 * leaving the height unset.
 */
internal fun updateHeightModifier(modifier: Modifier, value: ImmutableMap<String, Any?>): Modifier {
    var newModifier = modifier
    if (value.containsKey("height") && value["height"] != "" && value["height"] != null) {
        if (value["height"] == "max") {
            // animateContentSize is placed outside the size modifier, so a change in the resulting
            // height animates instead of jumping.
            newModifier = newModifier.animateContentSize().fillMaxHeight()
        } else if (value["height"] == "min") {
            newModifier = newModifier.animateContentSize().wrapContentHeight()
        } else if (value["height"] == "intrinsicSize.min") {
            newModifier = newModifier.animateContentSize().height(IntrinsicSize.Min)
        } else if (value["height"] == "intrinsicSize.max") {
            newModifier = newModifier.animateContentSize().height(IntrinsicSize.Max)
        } else {
            var height = value["height"]?.toString()?.toDoubleOrNull() ?: 0.0

            // Under "content-box", twice the border width is added. Example: height 40 with
            // border-width 2 gives 44 dp.
            if (value.containsKey("box-sizing") && value["box-sizing"] == "content-box") {
                val borderWidth = value["border-width"]?.toString()?.toDoubleOrNull() ?: 0.0
                height += 2 * borderWidth
            }

            newModifier = newModifier.animateContentSize().height(height.dp)
        }
    }
    return newModifier
}

/**
 * Order matters because each step wraps the previous one. Min/max size comes before width, height
 * and size, so the fixed sizes are coerced into those bounds. Width and height come before "size",
 * so when both are given the earlier one constrains the later. Border clipping precedes
 * background, so the background follows rounded corners. Padding comes after background and
 * borders, so they cover the padded area.
 */
@Composable
internal fun updateLayerModifier(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>,
    uiEvents: LinkState
): Modifier {
    var newModifier = addClickListener(modifier, value)
    newModifier = addSwipeListener(newModifier, value)
    newModifier = updateClipModifier(newModifier, value)
    newModifier = updateShadow(newModifier, value)
    newModifier = updateOpacityModifier(newModifier, value)
    newModifier = updateRotationModifier(newModifier, value)
    newModifier = updateOffsetTranslation(newModifier, value)
    newModifier = updateMinMaxSizeModifier(newModifier, value)
    newModifier = updateWidthModifier(newModifier, value)
    newModifier = updateHeightModifier(newModifier, value)
    newModifier = updateSizeModifier(newModifier, value)
    newModifier = updateBorderModifier(newModifier, value, uiEvents)
    newModifier = updateBackgroundModifier(newModifier, value, uiEvents)
    newModifier = updateSingleSidedBorderModifier(newModifier, value, uiEvents)
    newModifier = updatePaddingModifier(newModifier, value)
    newModifier = updateAspectRatioModifier(newModifier, value)
    newModifier = updateSemanticsModifier(newModifier, value)
    newModifier = updateZIndex(newModifier, value)
    return newModifier
}

// ignored certain properties in Storybook
internal fun updateLayerModifierForStoryBook(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>,
    uiEvents: LinkState
): Modifier {
    // Every step omitted here compared with updateLayerModifier is a @Composable function: shadow,
    // opacity, offset, background and padding. This function is not composable and so cannot call
    // them.
    var newModifier = addClickListener(modifier, value)
    newModifier = addSwipeListener(newModifier, value)
    newModifier = updateClipModifier(newModifier, value)
    newModifier = updateRotationModifier(newModifier, value)
    newModifier = updateMinMaxSizeModifier(newModifier, value)
    newModifier = updateWidthModifier(newModifier, value)
    newModifier = updateHeightModifier(newModifier, value)
    newModifier = updateSizeModifier(newModifier, value)
    newModifier = updateBorderModifier(newModifier, value, uiEvents)
    newModifier = updateSingleSidedBorderModifier(newModifier, value, uiEvents)
    newModifier = updateAspectRatioModifier(newModifier, value)
    newModifier = updateSemanticsModifier(newModifier, value)
    newModifier = updateZIndex(newModifier, value)
    return newModifier
}

/**
 * Each bound that is missing, unparsable or 0 becomes Dp.Unspecified, meaning no bound. Example:
 * only "min-width" 80 gives a lower width limit of 80 dp and leaves everything else free.
 */
internal fun updateMinMaxSizeModifier(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): Modifier {
    if (!value.containsKey("min-height") &&
        !value.containsKey("min-width") &&
        !value.containsKey("max-height") &&
        !value.containsKey("max-width")
    ) {
        return modifier
    }

    val minHeightValue = value["min-height"]?.toString()?.toDoubleOrNull() ?: 0.0
    val minWidthValue = value["min-width"]?.toString()?.toDoubleOrNull() ?: 0.0
    val maxHeightValue = value["max-height"]?.toString()?.toDoubleOrNull() ?: 0.0
    val maxWidthValue = value["max-width"]?.toString()?.toDoubleOrNull() ?: 0.0

    val minHeight = minHeightValue.dp
    val minWidth = minWidthValue.dp
    val maxHeight = maxHeightValue.dp
    val maxWidth = maxWidthValue.dp

    return modifier
        .animateContentSize()
        .sizeIn(
            minWidth = if (minWidth == 0.dp) Dp.Unspecified else minWidth,
            minHeight = if (minHeight == 0.dp) Dp.Unspecified else minHeight,
            maxWidth = if (maxWidth == 0.dp) Dp.Unspecified else maxWidth,
            maxHeight = if (maxHeight == 0.dp) Dp.Unspecified else maxHeight
        )
}

@Composable
internal fun updateOffsetTranslation(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): Modifier {
    if (!value.containsKey("translate-y") && !value.containsKey("translate-x")) return modifier

    // "max" and "negativeMax" map to ±400. The lambda form of offset takes pixels, not dp. Values
    // must parse as Int, so "12.5" becomes 0, and a missing axis becomes the string "null" and
    // then 0.
    val y = when (value["translate-y"]) { "max" -> 400; "negativeMax" -> -400; else -> value["translate-y"].toString().toIntOrNull() ?: 0 }
    val x = when (value["translate-x"]) { "max" -> 400; "negativeMax" -> -400; else -> value["translate-x"].toString().toIntOrNull() ?: 0 }

    // Any "transition" entry triggers the animation here, with no check of its "property" list,
    // unlike background and shadow.
    return if (value.containsKey("transition")) {
        val duration = getTransitionDuration(value)
        val easing = getTransitionCurve(value)
        val anim by animateIntOffsetAsState(
            targetValue = IntOffset(x, y),
            animationSpec = tween(
                durationMillis = duration,
                delayMillis = 0,
                easing = easing
            ),
            label = "offset"
        )
        modifier.offset { anim }
    } else {
        modifier.offset { IntOffset(x = x, y = y) }
    }
}

/**
 * "opacity" must be a Double or null. The value always passes through animateFloatAsState, so
 * later changes fade over the transition duration, 500 ms by default, even without a "transition"
 * key. The first composition shows the target alpha directly.
 */
@Composable
internal fun updateOpacityModifier(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): Modifier {
    if (!value.containsKey("opacity")) {
        return modifier
    }

    val alpha = value["opacity"] as Double?
    if (alpha != null) {
        val alphaValue by animateFloatAsState(
            targetValue = alpha.toFloat(),
            animationSpec = tween(
                durationMillis = getTransitionDuration(value),
                delayMillis = 0,
                easing = getTransitionCurve(value),
            ),
            label = "alpha"
        )
        // graphicsLayer alpha fades everything drawn inside this point of the chain, which
        // includes the later borders, background and content.
        return modifier.graphicsLayer { this.alpha = alphaValue }
    }
    return modifier
}

@Composable
internal fun updatePaddingModifier(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): Modifier {
    if (!value.containsKey("padding-left") &&
        !value.containsKey("padding-right") &&
        !value.containsKey("padding-top") &&
        !value.containsKey("padding-bottom")
    ) {
        return modifier
    }

    var paddingLeft = value["padding-left"]?.toString()?.toDoubleOrNull() ?: 0.0
    val paddingRight = value["padding-right"]?.toString()?.toDoubleOrNull() ?: 0.0
    val paddingTop = value["padding-top"]?.toString()?.toDoubleOrNull() ?: 0.0
    val paddingBottom = value["padding-bottom"]?.toString()?.toDoubleOrNull() ?: 0.0

    // The remembered state is re-keyed on paddingLeft and so always equals it. animateIntAsState
    // truncates it, so 12.7 becomes 12, and animates whole-dp steps with its own default spec
    // before getAnimatedDp animates it again.
    if (value.containsKey("animate-padding-left")) {
        val paddingTarget by remember(paddingLeft) { mutableStateOf(paddingLeft) }
        val animPadding = animateIntAsState(targetValue = paddingTarget.toInt())

        paddingLeft = animPadding.value.toDouble()
    }

    // Negative or NaN padding on any side is floored to 0 before it reaches padding, which rejects
    // negative values.
    if (paddingLeft < 0 || paddingLeft.isNaN()) {
        paddingLeft = 0.0
    }
    val paddingEnd = if (paddingRight < 0 || paddingRight.isNaN()) { 0.0 } else paddingRight
    val paddingUp = if (paddingTop < 0 || paddingTop.isNaN()) { 0.0 } else paddingTop
    val paddingDown = if (paddingBottom < 0 || paddingBottom.isNaN()) { 0.0 } else paddingBottom

    return modifier.padding(
        start = getAnimatedDp(value, paddingLeft.dp),
        end = paddingEnd.dp.let { getAnimatedDp(value, it) },
        top = paddingUp.dp.let { getAnimatedDp(value, it) },
        bottom = paddingDown.dp.let { getAnimatedDp(value, it) }
    )
}

/**
 * "rotate" must be a Double, read as clockwise degrees. rotate only changes drawing, so the
 * measured size and layout position stay as they are.
 */
internal fun updateRotationModifier(modifier: Modifier, value: ImmutableMap<String, Any?>): Modifier {
    if (!value.containsKey("rotate")) return modifier
    return (value["rotate"] as Double?)?.let { rotationDegrees ->
        modifier.rotate(rotationDegrees.toFloat())
    } ?: modifier
}

/**
 * Empty block handed to clearAndSetSemantics, which adds no properties of its own.
 */
private object EmptySemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(props: SemanticsPropertyReceiver) {
        // no-op
    }
}

/**
 * Returns the input unchanged unless a label, labelledby, checked or role key exists. "aria-label"
 * wins. When it is empty, the value of "aria-labelledby" is used directly as the description text.
 */
internal fun updateSemanticsModifier(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): Modifier {

    if (!value.containsKey("aria-label") &&
        !value.containsKey("aria-labelledby") &&
        !value.containsKey("aria-checked") &&
        !value.containsKey("role")) {
        return modifier
    }

    val ariaLabel = value["aria-label"]?.toString() ?: ""
    val ariaLabelledBy: String = if (ariaLabel.isEmpty()) {
        value["aria-labelledby"]?.toString() ?: ""
    } else {
        ariaLabel
    }
    // An unrecognised role such as "link" counts as absent, so no role or state is set, but the
    // description still is.
    val rolePresent = value.containsKey("role") && getRole(value["role"].toString()) != null
    if (value.containsKey("aria-checked")) {
        value["aria-checked"]
    } else {
        null
    }
    val state = getState(value, rolePresent)

    val updatedModifier =
        modifier.semantics(mergeDescendants = false) {
            if (ariaLabelledBy.isNotEmpty()) {
                contentDescription = ariaLabelledBy
            }
            if (rolePresent) {
                // rolePresent guarantees that getRole gives a non-null value here.
                role = getRole(value["role"].toString())!!
            }
            if (state.isNotEmpty()) {
                stateDescription = state
            }
        }
    // With a recognised role, clearAndSetSemantics is appended, which clears the semantics of the
    // element's descendants. The label, role and state set above then describe the element as a
    // whole.
    return if (rolePresent) {
        updatedModifier.clearAndSetSemantics(EmptySemanticsBlock)
    } else {
        updatedModifier
    }
}

@Composable
internal fun updateShadow(modifier: Modifier, value: ImmutableMap<String, Any?>): Modifier {
    if (!value.containsKey("box-shadow")) {
        return modifier
    }
    // The "box-shadow" map must hold Double values for "x", "y", "blur" and "spread", and a
    // missing colour means transparent.
    val shadowMap = value["box-shadow"] as ImmutableMap<*, *>? ?: return modifier
    val x = shadowMap["x"] as Double
    val y = shadowMap["y"] as Double
    val blur = shadowMap["blur"] as Double
    val spread = shadowMap["spread"] as Double
    val c = (shadowMap["color"] as Color?) ?: Color.Transparent
    // When all four geometry values are 0, nothing is drawn. Only the colour can animate, and only
    // when "transition" lists "box-shadow"; the offsets and sizes change at once.
    if (x != 0.0 || y != 0.0 || blur != 0.0 || spread != 0.0) {
        var color = c
        if (value.containsKey("transition") && shouldAnimate(value, "box-shadow")) {
            color = getAnimatedColor(value, color)
        }
        // The arguments go in the order x, y, spread, blur, which differs from the order the map
        // entries are read in.
        return modifier.drawShadow(
            x.dp,
            y.dp,
            spread.dp,
            blur.dp,
            color
        )
    }
    return modifier
}

internal fun updateSingleSidedBorderModifier(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>,
    uiEvents: LinkState
): Modifier {
    if (!value.containsKey("border-top-width") &&
        !value.containsKey("border-bottom-width") &&
        !value.containsKey("border-left-width") &&
        !value.containsKey("border-right-width")
    ) {
        return modifier
    }

    // Per-side widths alone draw nothing; "border-color" must also be present. All sides share the
    // one state-aware colour.
    if (!value.containsKey("border-color")) {
        return modifier
    }

    val color = getColor(value, "border-color", Color.Unspecified, uiEvents)
    val topBorderValue = value["border-top-width"]?.toString()?.toDoubleOrNull() ?: 0.0
    val bottomBorderValue = value["border-bottom-width"]?.toString()?.toDoubleOrNull() ?: 0.0
    val leftBorderValue = value["border-left-width"]?.toString()?.toDoubleOrNull() ?: 0.0
    val rightBorderValue = value["border-right-width"]?.toString()?.toDoubleOrNull() ?: 0.0

    val topBorder = topBorderValue.dp
    val bottomBorder = bottomBorderValue.dp
    val leftBorder = leftBorderValue.dp
    val rightBorder = rightBorderValue.dp

    val topLine: Border?
    val bottomLine: Border?
    val leftLine: Border?
    val rightLine: Border?

    topLine = if (topBorder != 0.dp) { Border(topBorder, color) } else { null }
    // A side with a zero or unparsable width gets null, so no line is drawn on that side.
    bottomLine = if (bottomBorder != 0.dp) { Border(bottomBorder, color) } else { null }
    leftLine = if (leftBorder != 0.dp) { Border(leftBorder, color) } else { null }
    rightLine = if (rightBorder != 0.dp) { Border(rightBorder, color) } else { null }

    // drawBorders takes its sides in the order left, top, right, bottom.
    return modifier.drawBorders(
        leftLine,
        topLine,
        rightLine,
        bottomLine
    )
}

/**
 * "max" fills and "min" wraps. A numeric size is applied to both axes, and under "content-box"
 * twice the border width is added. Example: size 24 with border-width 1 gives 26 dp. A value that
 * is 0, null or unparsable leaves the modifier unchanged.
 */
internal fun updateSizeModifier(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>,
): Modifier {
    if (value.containsKey("size")) {
        if (value["size"] == "max") {
            return modifier.animateContentSize().fillMaxSize()
        } else if (value["size"] == "min") {
            return modifier.animateContentSize().wrapContentSize()
        } else {
            var size = value["size"]?.toString()?.toDoubleOrNull() ?: 0.0

            if (value.containsKey("box-sizing") && value["box-sizing"] == "content-box") {
                val borderWidth = value["border-width"]?.toString()?.toDoubleOrNull() ?: 0.0
                size += 2 * borderWidth
            }

            return if (size != 0.0) {
                modifier.animateContentSize().size(size.dp)
            } else {
                modifier
            }
        }
    }
    return modifier
}

internal fun updateWidthModifier(modifier: Modifier, value: ImmutableMap<String, Any?>): Modifier {
    var newModifier = modifier
    // Skips a missing, null or "unset" width. Unlike height, an empty string is not excluded here.
    if (value.containsKey("width") && value["width"] != "unset" && value["width"] != null) {
        val width = value["width"]?.toString()?.toDoubleOrNull()

        // Keywords parse to null, so they pass this check, while a numeric 0 in any form skips the
        // width entirely. An unparsable non-keyword such as "auto" still reaches the else branch
        // as 0 dp.
        if (width != 0.0) {
            if (value["width"] == "max") {
                newModifier = newModifier.animateContentSize().fillMaxWidth()
            } else if (value["width"] == "min") {
                newModifier = newModifier.animateContentSize().wrapContentWidth()
            } else if (value["width"] == "intrinsicSize.min") {
                newModifier = newModifier.animateContentSize().width(IntrinsicSize.Min)
            } else if (value["width"] == "intrinsicSize.max") {
                newModifier = newModifier.animateContentSize().width(IntrinsicSize.Max)
            } else {
                var widthValue = value["width"]?.toString()?.toDoubleOrNull() ?: 0.0

                // Example: width 100 with border-width 2 under "content-box" gives 104 dp.
                if (value.containsKey("box-sizing") && value["box-sizing"] == "content-box") {
                    val borderWidth = value["border-width"]?.toString()?.toDoubleOrNull() ?: 0.0
                    widthValue += 2 * borderWidth
                }

                newModifier = newModifier.animateContentSize().width(widthValue.dp)
            }
        }
    }
    return newModifier
}

/**
 * "z-index" must be a Double or null. A higher value draws the layer above its siblings in the
 * same parent.
 */
internal fun updateZIndex(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): Modifier {
    if (!value.containsKey("z-index")) {
        return modifier
    }

    val zIndex = value["z-index"] as Double?
    return zIndex?.let { modifier.zIndex(it.toFloat()) } ?: modifier
}
