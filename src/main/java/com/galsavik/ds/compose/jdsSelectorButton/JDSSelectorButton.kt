/*
 * Draws a selector button by turning its attributes into props, bound content and callbacks,
 * passing them to getLayersProps under the "SelectorButton" key, and drawing the result with
 * drawUI. One remembered interaction source goes out with the callbacks and is also observed here.
 * Its pressed flag is copied into selectorState, which is the last value drawUI receives.
 */
package com.galsavik.ds.compose.jdsSelectorButton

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

import unnamed.LinkState
import unnamed.JDSSelectorButtonAttributes

@Composable
fun JDSSelectorButton(item: JDSSelectorButtonAttributes, bl: JDSSelectorButtonBusinessLogic = JDSSelectorButtonBusinessLogic.create()) {

  // This return comes before any state is remembered, so an item with neither icon nor text
  // composes nothing at all.
  if (bl.shouldReturn(item)) {
    return;
  }

  // Enum fields send their value strings, so ExtraLarge size sends "extra_large". Most flags go as
  // "true" or "false" text, but _hasText goes as a Boolean.
  val props = mutableMapOf(
    "appearance" to item.appearance.value,
    "size" to item.size.value,
    "kind" to item.kind.value,
    "iconPosition" to item.iconPosition.value,
    "stretch" to item.isStretch.toString(),
    "_hasText" to bl.hasText(item),
    "disabled" to item.isDisabled.toString(),
    "selected" to item.isSelected.toString()
  )

  val binder = mutableMapOf<String, Any?>(
    "icon" to item.icon,
    "text" to item.text,
  )
  // remember keeps one source across recompositions, so the pressed state observed below comes
  // from the same object that is handed to getLayersProps.
  val interactionSource = remember {
    MutableInteractionSource()
  }

  val isPressed  by interactionSource.collectIsPressedAsState()

  var selectorState by remember { mutableStateOf(LinkState.Normal ) }
  // The effect is keyed on isPressed, so it restarts on every press change: the state becomes
  // Active while pressed and returns to Normal on release.
  LaunchedEffect(isPressed) {
    selectorState = if(isPressed) LinkState.Active else LinkState.Normal
  }


  val execute = getLayersProps(
    "SelectorButton",
    props,
    userInputData = binder,
    callbackFunctions = mutableMapOf<String, Any?>(
      "onClick" to bl.onClick(item),
      "MutableInteractionSource" to interactionSource
    ),
    accessibility = persistentHashMapOf("ariaLabel" to item.accessibility.label),
    custom = item.custom
  )

  // drawUI returns a function, and calling it below is what emits the layers.
  val UI = drawUI(
    modifier = item.modifier, execute.layersPropsMap, execute.layersList,selectorState
  )

  UI();

}
