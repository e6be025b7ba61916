/*
 * Draws one datepicker calendar button through the layer engine: state, disabled flag and value go
 * into ordered maps, getLayersProps resolves them under "DatepickerCalendarButton" with the click
 * action and interaction source, and drawUI renders the current press variant.
 */
package com.galsavik.ds.compose.jdsDatepickerCalendarButton

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import unnamed.DatepickerCalendarButtonAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSDatepickerCalendarButton(
  item: DatepickerCalendarButtonAttributes,
  actions: CalendarButtonActions = CalendarButtonActions.create()
) {

  // A true result from canClick skips drawing the button
  if (actions.canClick(item)) return

  // The disabled flag is sent as the string "true" or "false", not as a Boolean.
  val attributes = linkedMapOf<String, Any>()
  attributes["state"] = item.state.value
  attributes["disabled"] = item.disabled.toString()


    val values = linkedMapOf<String, Any>()
    values["value"] = item.value

  // Remembered so the same source survives recomposition; the same instance is passed in
  // listeners, so presses on the drawn element reach isPressed.
  val interactionSource = remember { MutableInteractionSource() }
  val isPressed by interactionSource.collectIsPressedAsState()
  val variant = remember { mutableStateOf(LinkState.Normal) }

  // Re-runs each time isPressed changes, setting Active while pressed and Normal on release.
  LaunchedEffect(isPressed) {
    variant.value = if (isPressed) LinkState.Active else LinkState.Normal
  }

  val listeners = linkedMapOf<String,Any?>()
  // The action calls item.onClick with item.value and does nothing when item.onClick is null.
  listeners["onClick"] = actions.createOnClick(item)
  listeners["MutableInteractionSource"] = interactionSource

  val (layers, parameters) = getLayersProps(
    "DatepickerCalendarButton",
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

  rootModifier()
}
