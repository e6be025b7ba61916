/*
 * Wraps the caller's content in a measured box and shows a tooltip popup beside it after a long
 * press. The anchor's size and root position come from onGloballyPositioned, and the popup's own
 * size comes from its modifier. Each measurement causes a recomposition that picks a side with
 * room, flipping to the opposite side if needed, and turns that side into a popup offset relative
 * to the anchor. Press callbacks drive three flags that a LaunchedEffect watches: the tooltip
 * shows while held and hides 3 s after release.
 */
package com.galsavik.ds.compose.jdsTooltip

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.galsavik.ds.compose.tooltip.TooltipPositionEnum
import com.galsavik.ds.compose.tooltip.getTipHeight
import com.galsavik.ds.compose.tooltip.getTipWidth
import kotlinx.coroutines.delay
import kotlin.math.abs
import unnamed.JDSTooltipAttributes
import unnamed.TooltipItem
import jio.cloud.drive.R

/**
 * Milliseconds the tooltip stays up once a long press has been released.
 */
private const val TooltipTimeout = 3000L

/**
 * A wrapper composable that provides tooltip functionality around content.
 * Handles positioning, visibility, and interaction of the tooltip.
 *
 * @param item The TooltipItem configuration
 */
@Composable
fun JDSTooltipWrapper(item: TooltipItem) {
    // Arrow size is clamped to 0..20 dp, so a negative or oversized arrowOffset cannot push the
    // popup further away.
    val arrowSizeDP = item.arrowOffset.coerceIn(0, 20).dp

    // Convert dp values to pixels for position calculations
    val arrow = with(LocalDensity.current) { arrowSizeDP.toPx().toInt() }
    // Always 0 px, so every screenMargin term below adds nothing.
    val screenMargin = with(LocalDensity.current) { 0.dp.toPx().toInt() }
    val size_spacing_xl = with(LocalDensity.current) {
        dimensionResource(R.dimen.size_spacing_xl).toPx().toInt()
    }
    // Screen size in px, from the configuration's dp values; the fit checks below compare it with
    // the anchor's root coordinates.
    val widthPx = with(LocalDensity.current) {
        abs(LocalConfiguration.current.screenWidthDp).dp.toPx().toInt()
    }
    val heightPx = with(LocalDensity.current) {
        abs(LocalConfiguration.current.screenHeightDp).dp.toPx().toInt()
    }

    // State variables for tooltip positioning
    var positionX by remember { mutableStateOf(0) }
    // Anchor measurements, written by onGloballyPositioned on the inner Box; all four stay 0 until
    // the first layout pass.
    var positionY by remember { mutableStateOf(0) }
    var width by remember { mutableStateOf(0) }
    var height by remember { mutableStateOf(0) }
    var position = item.position

    // Before the anchor is measured the requested side is used unchanged; after measurement the
    // composable recomposes and may flip to the opposite side. The flipped side is not checked
    // again.
    if (width > 0 && height > 0) {
        position = when (item.position) {
            TooltipPositionEnum.RightStart -> {
                // Space right of the anchor minus the arrow must exceed size_spacing_xl; only the
                // anchor and arrow count, not the tooltip's width. Example: screen 1080, anchor x
                // 900, width 100, arrow 20 gives 60, which keeps RightStart if the spacing is 32
                // px.
                if ((widthPx - positionX - width - arrow - screenMargin) > size_spacing_xl)
                    item.position else TooltipPositionEnum.LeftStart
            }

            TooltipPositionEnum.Right -> {
                if ((widthPx - positionX - width - arrow - screenMargin) > size_spacing_xl)
                    item.position else TooltipPositionEnum.Left
            }

            TooltipPositionEnum.RightEnd -> {
                if ((widthPx - positionX - width - arrow - screenMargin) > size_spacing_xl)
                    item.position else TooltipPositionEnum.LeftEnd
            }

            TooltipPositionEnum.LeftStart -> {
                // Space left of the anchor is its x position minus the arrow.
                if (positionX - arrow - screenMargin > size_spacing_xl)
                    item.position else TooltipPositionEnum.RightStart
            }

            TooltipPositionEnum.Left -> {
                if (positionX - arrow - screenMargin > size_spacing_xl)
                    item.position else TooltipPositionEnum.Right
            }

            TooltipPositionEnum.LeftEnd -> {
                if (positionX - arrow - screenMargin > size_spacing_xl)
                    item.position else TooltipPositionEnum.RightEnd
            }

            TooltipPositionEnum.TopStart -> {
                // Space above the anchor is its y position minus the arrow.
                if (positionY - arrow - screenMargin > size_spacing_xl)
                    item.position else TooltipPositionEnum.BottomStart
            }

            TooltipPositionEnum.Top -> {
                if (positionY - arrow - screenMargin > size_spacing_xl)
                    item.position else TooltipPositionEnum.Bottom
            }

            TooltipPositionEnum.TopEnd -> {
                if (positionY - arrow - screenMargin > size_spacing_xl)
                    item.position else TooltipPositionEnum.BottomEnd
            }

            TooltipPositionEnum.BottomStart -> {
                // Space below is the screen height minus the anchor's bottom edge and the arrow.
                if ((heightPx - positionY - height - arrow - screenMargin) > size_spacing_xl)
                    item.position else TooltipPositionEnum.TopStart
            }

            TooltipPositionEnum.Bottom -> {
                if ((heightPx - positionY - height - arrow - screenMargin) > size_spacing_xl)
                    item.position else TooltipPositionEnum.Top
            }

            TooltipPositionEnum.BottomEnd -> {
                if ((heightPx - positionY - height - arrow - screenMargin) > size_spacing_xl)
                    item.position else TooltipPositionEnum.TopEnd
            }
        }
    }

    // Tip size depends on the resolved side, so it is read after any flip.
    val tipHeightPX = with(LocalDensity.current) {
        getTipHeight(position).toPx().toInt()
    }
    val tipWidthPX = with(LocalDensity.current) {
        getTipWidth(position).toPx().toInt()
    }
    val spacingXS = with(LocalDensity.current) {
        dimensionResource(R.dimen.size_spacing_xs).toPx().toInt()
    }

    // Keyed on item.visible, so changing that flag from outside resets visibility to it.
    var showToolTip by remember(item.visible) { mutableStateOf(item.visible) }
    var toolTipVisibilityTimerState by remember { mutableStateOf(false) }
    var isLongPressed by remember { mutableStateOf(false) }
    var isSingleLineTooltip by remember { mutableStateOf(false) }
    var xPos by remember { mutableStateOf(0) }
    var yPos by remember { mutableStateOf(0) }
    // Popup size, written from inside the popup. It is 0 on the first shown frame, so offsets
    // settle one recomposition later.
    var tooltipWidth by remember { mutableStateOf(0) }
    var tooltipHeight by remember { mutableStateOf(0) }

    // Offsets are relative to the anchor's top-left, because the Popup is placed within the same
    // outer Box. Start variants place the tooltip so its tip, spacingXS plus half a tip in from
    // its left edge, sits under the anchor's centre.
    xPos = when (position) {
        TooltipPositionEnum.TopStart, TooltipPositionEnum.BottomStart ->
            getFinalXPos(width / 2 - spacingXS - tipWidthPX / 2, positionX, screenMargin, tooltipWidth, widthPx)

        // Centred over or under the anchor, then kept on screen by getFinalXPos.
        TooltipPositionEnum.Top, TooltipPositionEnum.Bottom ->
            getFinalXPos(width / 2 - tooltipWidth / 2, positionX, screenMargin, tooltipWidth, widthPx)

        // End variants mirror Start, putting the tip near the tooltip's right edge; unlike Start
        // and centre, they are not clamped.
        TooltipPositionEnum.TopEnd, TooltipPositionEnum.BottomEnd ->
            width / 2 - tooltipWidth + spacingXS + tipWidthPX / 2

        // Side placements sit one arrow length beyond the anchor's right edge, or one tooltip
        // width plus an arrow to its left.
        TooltipPositionEnum.RightStart, TooltipPositionEnum.Right, TooltipPositionEnum.RightEnd ->
            (width + arrow)

        TooltipPositionEnum.LeftStart, TooltipPositionEnum.Left, TooltipPositionEnum.LeftEnd ->
            -(tooltipWidth + arrow)
    }

    // Top places the tooltip's bottom one arrow above the anchor, and Bottom places its top one
    // arrow below.
    yPos = when (position) {
        TooltipPositionEnum.TopStart, TooltipPositionEnum.Top, TooltipPositionEnum.TopEnd ->
            -(tooltipHeight + arrow)

        TooltipPositionEnum.BottomStart, TooltipPositionEnum.Bottom, TooltipPositionEnum.BottomEnd ->
            (height + arrow)

        // Start and End side variants line up the tip with the anchor's vertical centre, near the
        // tooltip's top or bottom.
        TooltipPositionEnum.RightStart, TooltipPositionEnum.LeftStart ->
            height / 2 - spacingXS - tipHeightPX / 2

        TooltipPositionEnum.Right, TooltipPositionEnum.Left ->
            height / 2 - tooltipHeight / 2

        TooltipPositionEnum.RightEnd, TooltipPositionEnum.LeftEnd ->
            height / 2 - tooltipHeight + spacingXS + tipHeightPX / 2
    }

    // Adjust position for single line content
    if (isSingleLineTooltip) {
        // A one-line tooltip is too short for a top or bottom tip, so side placements are centred
        // vertically. The side is reduced to plain Right or Left so the drawn tip matches. The
        // flag comes from the previous text layout.
        yPos = when (position) {
            TooltipPositionEnum.RightStart, TooltipPositionEnum.Right,
            TooltipPositionEnum.RightEnd, TooltipPositionEnum.LeftStart,
            TooltipPositionEnum.Left, TooltipPositionEnum.LeftEnd ->
                height / 2 - tooltipHeight / 2

            else -> yPos
        }
        position = when (position) {
            TooltipPositionEnum.RightStart, TooltipPositionEnum.Right,
            TooltipPositionEnum.RightEnd -> TooltipPositionEnum.Right

            TooltipPositionEnum.LeftStart, TooltipPositionEnum.Left,
            TooltipPositionEnum.LeftEnd -> TooltipPositionEnum.Left

            else -> position
        }
    }

    /**
     * LaunchedEffect for managing tooltip visibility timers.
     */
    LaunchedEffect(toolTipVisibilityTimerState, isLongPressed, showToolTip) {
        // Release after a long press makes tryAwaitRelease return true, and both flags start the 3
        // s countdown. Any key change restarts the effect and cancels a running delay.
        if (toolTipVisibilityTimerState && isLongPressed) {
            delay(TooltipTimeout)
            toolTipVisibilityTimerState = false
            isLongPressed = false
            showToolTip = false
        } else if (isLongPressed) {
            // While the finger is still down after a long press, the timer flag is false and the
            // tooltip is shown.
            showToolTip = true
        }
    }

    Box {
        Box(
            Modifier
                .onGloballyPositioned {
                    // These writes feed the fit checks and offsets on the next recomposition.
                    width = it.size.width
                    height = it.size.height
                    positionX = it.positionInRoot().x.toInt()
                    positionY = it.positionInRoot().y.toInt()
                }
                .pointerInput(Unit) {
                    // onPress suspends until the finger lifts. It stores true on a normal release
                    // and false on a cancelled gesture, after onLongPress has already set
                    // isLongPressed.
                    detectTapGestures(
                        onDoubleTap = {},
                        onLongPress = {
                            toolTipVisibilityTimerState = false
                            isLongPressed = true
                        },
                        onPress = {
                            toolTipVisibilityTimerState = tryAwaitRelease()
                        },
                        onTap = {
                            item.onClick()
                        }
                    )
                }
        ) {
            item.content?.invoke()
        }

        // A blank label shows nothing even when showToolTip is true.
        if (showToolTip && item.text.trim().isNotEmpty()) {
            // A focusable popup reports outside taps and back presses through onDismissRequest,
            // which hides it.
            Popup(
                offset = IntOffset(xPos, yPos),
                onDismissRequest = {
                    showToolTip = false
                },
                properties = PopupProperties(
                    focusable = true
                )
            ) {
                // The width passed is 75% of the screen, converted back to whole dp. For example,
                // 1080 px gives 810 px, about 308 dp at density 2.625.
                JDSTooltip(
                    JDSTooltipAttributes(
                        modifier = Modifier.onGloballyPositioned {
                            tooltipWidth = it.size.width
                            tooltipHeight = it.size.height
                        },
                        position = TooltipPositionEnum.convert(position),
                        width = with(LocalDensity.current) {
                            (widthPx * .75).toInt().toDp().value.toInt()
                        },
                        open = showToolTip,
                        onTextLayout = { textLayoutResult ->
                            isSingleLineTooltip = textLayoutResult.lineCount == 1
                        },
                        custom = item.custom,
                        label = item.text,
                    )
                )
            }
        }
    }
}

/**
 * Calculates the final X position for the tooltip, ensuring it stays within screen bounds.
 *
 * @param pos Initial calculated X position
 * @param anchorPosition X position of the anchor component
 * @param screenMargin Margin to maintain from screen edges
 * @param tooltipWidth Width of the tooltip
 * @param screenWidth Total width of the screen
 * @return Adjusted X position for the tooltip
 */
private fun getFinalXPos(
    pos: Int,
    anchorPosition: Int,
    screenMargin: Int,
    tooltipWidth: Int,
    screenWidth: Int
): Int {
    // pos is relative to the anchor; the anchor's x is added only to test the screen edges.
    var xPos = pos
    // Absolute right edge of the tooltip in root coordinates.
    val componentEndPos = anchorPosition + pos + screenMargin + tooltipWidth
    val distanceFromRightEdge = screenWidth - componentEndPos

    // Tooltip would overrun the right edge. Example: screen 1080, anchor 900, offset 0, tooltip 300
    // gives end 1200 and distance -120, so the offset becomes -120 and the right edge lands at 1080.
    if (distanceFromRightEdge < 0) {
        xPos = pos + distanceFromRightEdge - screenMargin
    } else if (pos < 0 && (pos + anchorPosition) < 0) {
        xPos = screenMargin - anchorPosition
    }

    return xPos
}
