/*
 * Draws one rating bar item. Its attributes become string props plus fill metadata, and these go
 * with the click and interaction callbacks to getLayersProps for the "RatingBarItem" layers, which
 * drawUI then draws. A remembered interaction source feeds a pressed flag. A LaunchedEffect copies
 * that flag into the LinkState given to drawUI, so a press shows the Active state. isPressable
 * returns false, so rendering goes on past the early return.
 */
package com.galsavik.ds.compose.jdsRatingBarItem

import unnamed.LinkState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import androidx.compose.foundation.interaction.MutableInteractionSource
import unnamed.RatingBarItemAttributes

@Composable
fun JDSRatingBarItem(
  item: RatingBarItemAttributes,
  style: RatingBarItemStyle = RatingBarItemStyle.getDefault(),
) {
  if (style.isPressable(item)) return

  val props = linkedMapOf<String, Any?>(
      "size" to item.size.value,
      "isHovered" to item.isHovered.toString(),
      "isInteractive" to item.isInteractive.toString(),
      "isHalfRated" to item.isHalfRated.toString(),
      "disabled" to item.isDisabled.toString(),
      "isActive" to item.isActive.toString(),
    )

  // _updatedClipValue is the unfilled share, 1 - fillValue, and clipValue is the filled share,
  // which is fractional only when half-rated. Example: fillValue 0.3 with isHalfRated gives 0.7
  // and 0.3, and without it gives 0.7 and 1.0.
  val meta = linkedMapOf<String, Any?>(
      "_updatedClipValue" to style.getClipValue(item),
      "clipValue" to style.getFillFraction(item)
    )
  val mutableInteractionSource = remember { MutableInteractionSource() }
  val isPressed by mutableInteractionSource.collectIsPressedAsState()
  val state = remember { mutableStateOf(LinkState.Normal) }
  
  // Mirror the pressed state into the visual state
  LaunchedEffect(isPressed) {
    state.value = if (isPressed) LinkState.Active else LinkState.Normal
  }

  val layerProps = getLayersProps(
    "RatingBarItem",
    props,
    userInputData = meta,
    callbackFunctions = linkedMapOf<String, Any?>(
      "onClick" to style.getOnClick(item),
      "MutableInteractionSource" to mutableInteractionSource,
    ),
    custom = item.custom
  )

  drawUI(
    modifier = item.modifier,
    layerProps.layersPropsMap,
    layerProps.layersList,
    state.value
  )()
}
