/*
 * Renders a textarea from a TextareaItem through the layer engine's "Textarea" description, with
 * TextareaHelper deciding the label position and wrapping the focus callback. Focus lives in a
 * remembered flag that the onFocus wrapper updates, and that flag feeds the _labelFocus and
 * _inputFocus variants. Press state from the interaction source becomes a LinkState that is passed
 * to drawUI.
 */
package com.galsavik.ds.compose.jdsTextarea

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

import unnamed.LinkState
import unnamed.TextareaItem

@Composable
public fun JDSTextarea(item: TextareaItem, helper: TextareaHelper = TextareaHelper.create()) {
  if (helper.isInputHidden(item))  {
        return
      }
  // Remembered, so focus survives recomposition. The default helper is created anew on each call,
  // so the focus state it stores does not carry over.
  var isInputFieldFocussed : Boolean by remember { mutableStateOf(false) }
  var _interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
  val _isPressed by _interactionSource.collectIsPressedAsState()
  var _state: LinkState by remember { mutableStateOf(LinkState.Normal) }
  LaunchedEffect(_isPressed) {
        _state = if (_isPressed) LinkState.Active else LinkState.Normal
      }
  // Each focus change writes isInputFieldFocussed, which recomposes with new _inputFocus and
  // _labelFocus values. A focused field raises its label even when both value and placeholder are
  // empty.
  val (layers, layerProps) = getLayersProps("Textarea", linkedMapOf("state" to item.state.value, "border" to item.border.toString(), "_labelFocus" to helper.isLabelRaised(item, isInputFieldFocussed), "disabled" to item.disabled.toString(), "_inputFocus" to isInputFieldFocussed), linkedMapOf("id" to item.id, "label" to item.label, "name" to item.name, "value" to item.value, "rows" to item.rows, "placeholder" to item.placeholder, "maxLength" to item.maxLength, "required" to item.required, "focusRequester" to item.focusRequester, "imeAction" to item.imeAction, "capitalization" to item.capitalization, "semantics" to item.semantics, "helperText" to item.helperText, "stateText" to item.stateText), callbackFunctions = linkedMapOf("onChange" to helper.onChange(item), "onSubmit" to helper.onSubmit(item), "onFocus" to helper.onFocus(item, {isInputFieldFocussed = it}), "MutableInteractionSource" to _interactionSource), custom = item.custom)
  drawUI(item.modifier, layers, layerProps, _state)
        .invoke()
}
