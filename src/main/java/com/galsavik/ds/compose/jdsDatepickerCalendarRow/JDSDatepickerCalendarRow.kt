/*
 * Draws one datepicker calendar row through the layer engine: only the row goes in as a value, no
 * attributes are set, and item.onClick plus a remembered interaction source go in as listeners,
 * while press state picks the Active or Normal variant handed to drawUI.
 */
package com.galsavik.ds.compose.jdsDatepickerCalendarRow

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.DatepickerCalendarRowAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSDatepickerCalendarRow(
  item: DatepickerCalendarRowAttributes,
) {

  val attributes = linkedMapOf<String, Any>()

  val values = linkedMapOf<String, Any>()
  values["row"] = item.row

  val interactionSource = remember { MutableInteractionSource() }
  val isPressed by interactionSource.collectIsPressedAsState()
  val variant = remember { mutableStateOf(LinkState.Normal) }

  LaunchedEffect(isPressed) {
    variant.value = if (isPressed) LinkState.Active else LinkState.Normal
  }

  val listeners = linkedMapOf<String,Any?>()
  // The callback is stored as is, so a null onClick goes into the map unchanged.
  listeners["onClick"] = item.onClick
  listeners["MutableInteractionSource"] = interactionSource

  val (layers, parameters) = getLayersProps(
    "DatepickerCalendarRow",
    attributes,
    values,
    callbackFunctions = listeners,
    custom = item.custom
  )
  val rootModifier = drawUI(
    item.modifier,
    layers,
    parameters,
    variant.value
  )

  // drawUI returns a composable function; calling it here emits the row.
  rootModifier()
}
