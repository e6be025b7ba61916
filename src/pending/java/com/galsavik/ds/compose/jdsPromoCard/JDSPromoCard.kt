/*
 * Renders a promo card unless businessLogic.shouldReturn(item) is true, in which case nothing is
 * drawn. Item fields are split into style props, layer content and two footer slot lambdas. The
 * business logic supplies the footer flag and both click handlers. These, with a remembered
 * interaction source and three accessibility labels, go to getLayersProps under "PromoCard", and
 * the layers are drawn with a LinkState that follows the press state.
 */
package com.galsavik.ds.compose.jdsPromoCard

import unnamed.JDSPromoCardAttributes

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
@Composable
fun JDSPromoCard(item: JDSPromoCardAttributes, businessLogic: JDSPromoCardBusinessLogic = JDSPromoCardBusinessLogic.createDefault()) {
  if (businessLogic.shouldReturn(item)) return

  val props = linkedMapOf<String, Any>()
  val layerProps = linkedMapOf<String, Any>()
  val slotProps = hashMapOf<String, () -> Unit>()

  props.put("imageRatio", item.imageRatio.value)
  props.put("orientation", item.orientation.value)
  props.put("size", item.size.value)
  props.put("imageFocus", item.imageFocus.value)
  // shadow is stored through toString rather than as the raw value.
  props.put("shadow", item.shadow.toString())
  // The footer flag comes from businessLogic.isValid(item) and is not read from the item.
  props.put("_hasFooter", businessLogic.isValid(item))

  layerProps.put("title", item.title)
  layerProps.put("description", item.description)
  layerProps.put("primaryCTA", item.primaryCTA)
  layerProps.put("children", item.children)
  layerProps.put("image", item.image)

  // The footer lambdas are stored without being called, under the slot keys "suffix-slot" and
  // "prefix-slot".
  slotProps.put("suffix-slot", item.footerSuffix)
  slotProps.put("prefix-slot", item.footerPrefix)

  val interactionSource = remember { MutableInteractionSource() }
  val isPressed by interactionSource.collectIsPressedAsState()
  var state by remember { mutableStateOf(LinkState.Normal) }

  // Mirror the press state into the visual state used for drawing
  LaunchedEffect(isPressed) {
    state = if (isPressed) LinkState.Active else LinkState.Normal
  }

  // The handlers are rebuilt from the item by businessLogic on each composition.
  val events = linkedMapOf(
    "onPrimaryClick" to businessLogic.primaryClickHandler(item),
    "onClick" to businessLogic.clickHandler(item),
    "MutableInteractionSource" to interactionSource
  )
  val ariaLabels = persistentHashMapOf(
    "primaryCtaAriaLabel" to item.accessibility.primaryCtaAriaLabel,
    "secondaryCtaAriaLabel" to item.accessibility.secondaryCtaAriaLabel,
    "imageAriaLabel" to item.accessibility.imageAriaLabel
  )

  val (layers, slots) = getLayersProps(
    "PromoCard",
    props,
    layerProps,
    slotProps,
    callbackFunctions = events,
    accessibility = ariaLabels,
    custom = item.custom
  )

  // drawUI returns a lambda, which the trailing call invokes at once.
  drawUI(item.modifier, layers, slots, state)()
}
