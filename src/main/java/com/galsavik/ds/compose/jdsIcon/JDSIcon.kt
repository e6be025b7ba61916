/*
 * Renders an icon by packing its attributes and the business-logic results into maps for styles,
 * variants, handlers and accessibility, which getLayersProps resolves into layers for drawUI to
 * draw. One interaction source goes into the handler map and also drives the pressed-state
 * watcher. As a result, pressing the icon switches the active style between Normal and Active.
 */
package com.galsavik.ds.compose.jdsIcon

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import kotlinx.collections.immutable.persistentHashMapOf

import unnamed.JDSIconAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable fun JDSIcon(item: JDSIconAttributes, logic: JDSIconBusinessLogic = JDSIconBusinessLogic.create()) {
  // Nothing is composed when the logic asks to skip this item.
  if (logic.shouldReturn(item)) return 
  val context = LocalContext.current
  val styles = linkedMapOf<String, Any?>("size" to item.size.value, "color" to item.color.value, "kind" to item.kind.value, "_isLottieVisible" to logic.isLottieVisible(item, context))
  val variants = linkedMapOf<String, Any?>("ic" to logic.ic(item), "lottieAttributes" to item.lottieAttributes, "semantics" to item.semantics)
  val context1 = remember { MutableInteractionSource() }
  var activeStyles by remember { mutableStateOf(LinkState.Normal) }
  val isPressed  = context1.collectIsPressedAsState()
  // The effect is keyed on the press flag, so it reruns on each press and release and keeps
  // activeStyles in step.
  LaunchedEffect(isPressed.value) {
    activeStyles = if(isPressed.value) LinkState.Active else LinkState.Normal;
  }
  val (layers, styles1) = getLayersProps("Icon", styles, variants, null, null, linkedMapOf<String, Any?>("onClick" to logic.onClick(item), "MutableInteractionSource" to context1), persistentHashMapOf("ariaLabel" to logic.ariaLabel(item)), item.custom, false)
  // drawUI returns a function that is called at once here with the current activeStyles.
  drawUI(item.modifier, layers, styles1, activeStyles)();
}
