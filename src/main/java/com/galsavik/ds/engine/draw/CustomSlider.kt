/*
 * Draws a horizontal slider from three stacked boxes (thumb, track and filled progress) and turns
 * drag and tap positions into values. Incoming parameters are mirrored into remembered state, and
 * then currentValue and the thumb value are clamped against maxState. The track's measured width
 * sets offsetPerValue. That factor converts values to pixels to place the thumb and size the
 * progress bar. Through getValueFromOffset it also converts a gesture's pixel offset back into a
 * stepped value, which is reported through onValueChanged. Drag start and stop are reported
 * through onFlagChanged.
 */
package com.galsavik.ds.engine.draw

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.roundToInt

@Composable
fun CustomSlider(
    modifier: Modifier = Modifier,
    thumbSize: Dp,
    trackHeight: Dp,
    thumbColor: Color,
    progressColor: Color,
    trackColor: Color,
    value: Float,
    maxValue: Float,
    enabled: Boolean,
    steps: Int = 1, //defines steps per unit checked in getValueFromOffset
    minOffset: Float, // thumb position, clamped between value and maxValue
    onValueChanged: (Float) -> Unit = {},
    onFlagChanged: (Boolean) -> Unit = {}
) {
    // Each parameter is copied into remembered state and re-synced by a LaunchedEffect keyed on
    // it, so gesture lambdas that read these states see the latest values.
    var currentValue by remember { mutableStateOf(value) }
    LaunchedEffect(value) {
        currentValue = value
    }
    var maxState by remember { mutableStateOf(maxValue) }
    LaunchedEffect(maxValue) {
        maxState = maxValue
    }
    var stepsState by remember { mutableStateOf(steps) }
    LaunchedEffect(steps) {
        stepsState = steps
    }
    var enabledState by remember { mutableStateOf(enabled) }
    LaunchedEffect(enabled) {
        enabledState = enabled
    }
    
    // A steps value of zero or below is raised to 1, so getValueFromOffset never divides by zero;
    // currentValue is also capped at maxState.
    stepsState = max(stepsState, 1)
    if (currentValue > maxState) {
        currentValue = maxState
    }
    // minOffset is clamped into currentValue..maxState. For example, minOffset 1, currentValue 2
    // and max 10 give a thumbValue of 2.
    val thumbValue = minOffset.coerceAtLeast(currentValue).coerceAtMost(maxState)
    
    val roundCornerShape = 4.dp
    // The thumb size is converted to whole pixels so it can be subtracted from the Int track
    // width.
    val thumbSizePx = with(LocalDensity.current) { thumbSize.toPx() }.roundToInt()
    
    val interactionSource = remember { MutableInteractionSource() }
    
    // Both start at 0 and are set only once the track is laid out, so the first composition places
    // the thumb at 0 and draws an empty progress bar.
    var trackWidth by remember { mutableStateOf(0) }
    
    var offsetPerValue by remember { mutableStateOf(0f) }
    
    // Recomputed on every composition, then moved by drag and tap gestures
    var offset = (offsetPerValue * thumbValue).roundToInt()
    // The pixel distance of thumbValue from currentValue serves as both the thumb's x offset and
    // the progress bar's width. For example, 35 px per value with thumbValue 6 and currentValue 2
    // gives 140.
    val offsetMinusCurrentVal =
        (offsetPerValue * (thumbValue - currentValue)).roundToInt()
    
    // Children of this Box are drawn in order, so later ones paint over earlier ones where they
    // overlap.
    Box(modifier = modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .offset { IntOffset(offsetMinusCurrentVal, 0) }
                .draggable(
                    state = rememberDraggableState { delta ->
                        offset += delta.roundToInt()
                        // Each drag delta moves offset, which is then converted back to a snapped
                        // value. currentValue itself changes only when the caller passes a new
                        // value.
                        onValueChanged(
                            getValueFromOffset(
                                offset,
                                offsetPerValue,
                                currentValue,
                                maxState,
                                stepsState
                            )
                        )
                    },
                    orientation = Orientation.Horizontal,
                    enabled = enabledState,
                    interactionSource = interactionSource,
                    startDragImmediately = true,
                    onDragStarted = { onFlagChanged(true) },
                    onDragStopped = { onFlagChanged(false) }
                )
                .clip(CircleShape)
                .size(thumbSize)
                .background(thumbColor)
        )
        
        Box(
            modifier = Modifier
                .pointerInput(Unit) {
                    // A tap uses its x position within the track as the offset. enabledState is
                    // read at tap time, and this handler is kept across recompositions because the
                    // key is Unit.
                    detectTapGestures(
                        onTap = { offsetPos ->
                            if (enabledState) {
                                offset = offsetPos.x.roundToInt()
                                onValueChanged(
                                    getValueFromOffset(
                                        offset,
                                        offsetPerValue,
                                        currentValue,
                                        maxState,
                                        stepsState
                                    )
                                )
                            }
                        }
                    )
                }
                .onGloballyPositioned {
                    trackWidth = it.size.width
                    // This is pixels per value unit over the width left for the thumb. A 300 px
                    // track with a 20 px thumb, max 10 and currentValue 2 gives 280 / 8 = 35.
                    offsetPerValue =
                        (trackWidth - thumbSizePx) / ((maxState - currentValue).takeIf { minus -> minus != 0f }
                            ?: 1f) // Avoid division by zero.
                }
                .clip(RoundedCornerShape(roundCornerShape))
                .fillMaxWidth()
                .height(trackHeight)
                .background(trackColor)
        )
        
        // This is the filled part of the track, rounded only on its left corners and as wide as
        // the thumb's offset.
        Box(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        roundCornerShape,
                        0.dp,
                        0.dp,
                        roundCornerShape
                    )
                )
                .height(trackHeight)
                .width(with(LocalDensity.current) { offsetMinusCurrentVal.toDp() })
                .background(progressColor)
        )
    }
}

/**
 * Divides the pixel offset by pixels per unit and by allowedMinStepsPerDrag, truncates toward
 * zero, and multiplies back to get a whole multiple of the step. Results at or below minValue
 * become minValue, and results at or above max become max. For example, offset 140, 35 px per unit
 * and 2 steps give 4 / 2 = 2, times 2 = 4, which min 2 and max 10 leave at 4.
 */
fun getValueFromOffset(
    offsetX: Int,
    pxPerStep: Float,
    minValue: Float,
    max: Float,
    allowedMinStepsPerDrag: Int
): Float {
    val value = (offsetX.div(pxPerStep).div(allowedMinStepsPerDrag)
        .toInt()
        .times(allowedMinStepsPerDrag)
        .toFloat()
        .takeIf { it > minValue } ?: minValue).takeIf { it < max } ?: max
    return value
}
