/*
 * Draws a search box. Its kind, emptiness, disabled and focus flags become props, and its value,
 * labels, input settings and icons become metadata; these go with the back, change, submit, focus
 * and suffix callbacks to getLayersProps for the "SearchBox" layers, which drawUI draws. Focus
 * lives in a remembered boolean that the lambda given to createFocusChangeHandler writes. Each
 * recomposition reads it again into _inputFocus and into the leading icon choice. Pressing,
 * tracked through the shared interaction source, switches the drawn LinkState to Active.
 */
package com.galsavik.ds.compose.jdsSearchBox

import androidx.compose.ui.platform.LocalFocusManager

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
import unnamed.SearchBoxItem

@Composable
fun JDSSearchBox(
  item: SearchBoxItem,
  callbacks: SearchBoxCallbacks = SearchBoxCallbacks.create()
) {

  // Nothing is drawn when shouldShowBack reports true for this item.
  if (callbacks.shouldShowBack(item)) {
    return
  }
    // The focus manager is passed to the back and submit handlers built below.
    val manager = LocalFocusManager.current

    val focusState = remember { mutableStateOf(false) }

    val props = linkedMapOf<String, Any?>(
      "kind" to item.kind.getValue(),
      "_isValueEmpty" to callbacks.isQueryEmpty(item),
      "disabled" to item.disabled.toString(),
      "_inputFocus" to focusState.value
    )

    val meta = linkedMapOf<String, Any?>(
      "showBack" to item.showBack,
      "value" to item.value,
      "name" to item.name,
      "label" to item.label,
      "focusRequester" to item.focusRequester,
      "imeAction" to item.imeAction,
      "maxLength" to item.maxLength,
      "prefix" to callbacks.getLeadingIcon(item, focusState.value),
      "suffix" to item.suffix
    )
    val mutableInteractionSource = remember { MutableInteractionSource() }
    val isPressed: Boolean by mutableInteractionSource.collectIsPressedAsState()
    val state = remember { mutableStateOf(LinkState.Normal) }

    // Mirror the pressed state into the visual state
    LaunchedEffect(isPressed) {
      state.value = if (isPressed) LinkState.Active else LinkState.Normal
    }
    val layerProps = getLayersProps(
      "SearchBox",
      props,
      userInputData = meta,
      callbackFunctions = linkedMapOf(
        "onBack" to callbacks.createClearClick(item,manager),
        "onChange" to callbacks.getOnTextChange(item),
        "onSubmit" to callbacks.createTextChangeHandler(item,manager),
        "onFocus" to callbacks.createFocusChangeHandler(item) {
          // Writing this remembered state recomposes the box, so _inputFocus and the prefix follow
          // the new focus.
          focusState.value = it
        },
        "onSuffixClick" to callbacks.getOnSearchClick(item),
        "MutableInteractionSource" to mutableInteractionSource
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
