/*
 * Renders a toast by turning a JDSToastAttributes item into the layer description named "Toast"
 * and drawing it, with ToastHelper supplying derived flags and wrapped callbacks. An item with an
 * empty title draws nothing. Press state from a remembered interaction source is mapped to a
 * LinkState, which drawUI receives along with the layers.
 */
package com.galsavik.ds.compose.jdsToast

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

import unnamed.JDSToastAttributes
import unnamed.LinkState

@Composable
public fun JDSToast(item: JDSToastAttributes, helper: ToastHelper = ToastHelper.create()) {
  // The title is required: a zero-length title ends composition here, before any state is
  // remembered, and nothing is drawn.
  if (helper.isTitleEmpty(item))  {
        return
      }
  var _interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
  val _isPressed by _interactionSource.collectIsPressedAsState()
  var _state: LinkState by remember { mutableStateOf(LinkState.Normal) }
  // Re-runs each time the pressed flag flips, so a press sets Active and its release returns to
  // Normal.
  LaunchedEffect(_isPressed) {
        _state = if (_isPressed) LinkState.Active else LinkState.Normal
      }
  // Variant keys carry derived values, e.g. _hasCTA is true when either CTA text is non-empty. The
  // same interaction source goes in with the callbacks, which is how presses in the drawn layers
  // can reach _isPressed.
  val (layers, layerProps) = getLayersProps("Toast", linkedMapOf("_platform" to helper.getPlatform(item), "_hasCTA" to helper.hasCta(item), "showClose" to item.showClose.toString(), "_hasDescription" to helper.hasDescription(item), "open" to item.open.toString()), linkedMapOf("description" to item.description, "primaryCTA" to item.primaryCTA, "id" to item.id, "dismissAfter" to item.dismissAfter, "title" to item.title, "secondaryCTA" to item.secondaryCTA), hashMapOf("right-slot" to item.suffix, "left-slot" to item.prefix), callbackFunctions = linkedMapOf("onPrimaryClick" to helper.getOnPrimaryClick(item), "onShow" to helper.getOnShow(item), "onUpdate" to helper.getOnUpdate(item), "onClose" to helper.getOnClose(item), "onSecondaryClick" to helper.getOnSecondaryClick(item), "MutableInteractionSource" to _interactionSource), accessibility = persistentHashMapOf("primaryCtaAriaLabel" to item.accessibility.primaryCtaAriaLabel, "closeButtonAriaLabel" to item.accessibility.closeButtonAriaLabel, "secondaryCtaAriaLabel" to item.accessibility.secondaryCtaAriaLabel), custom = item.custom)
  // drawUI returns a composable lambda that is invoked at once, inside this composition.
  drawUI(item.modifier, layers, layerProps, _state)
        .invoke()
}
