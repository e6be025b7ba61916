/*
 * Renders a file uploader item by flattening its fields into string-keyed maps and passing them to
 * getLayersProps under the name "FileUploaderItem", then drawing the returned layers with drawUI.
 * Kind, state and showDivider go into attributes as text, the message goes into messages, and the
 * click callback and a remembered interaction source go into methods. The pressed state of that
 * source drives a LinkState that drawUI receives, so a press recomposes with Active and a release
 * with Normal.
 */
package com.galsavik.ds.compose.jdsFileUploaderItem

import unnamed.JDSFileUploaderItemAttributes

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
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
internal fun JDSFileUploaderItem(item: JDSFileUploaderItemAttributes) {
  val attributes: MutableMap<String, String> = mutableMapOf<String, String>()
  var propName = ""
  var propValue = ""
  propName = "kind"
  propValue = item.kind.value
  attributes[propName] = propValue
  propName = "state"
  propValue = item.state.value
  attributes[propName] = propValue
  propName = "showDivider"
  // Booleans are stored as text, so true becomes "true".
  propValue = "${item.showDivider}"
  attributes[propName] = propValue
  val messages: MutableMap<String, String> = mutableMapOf<String, String>()
  propName = "message"
  propValue = item.message
  messages[propName] = propValue
  val methods: MutableMap<String, Any?> = mutableMapOf<String, Any?>()
  propName = "onClick"
  val onClickAnyCallable: Any? = item.onClick
  methods[propName] = onClickAnyCallable
  // Remembered so that the same source survives recomposition, and the source whose press state is
  // collected below is the one handed over in methods.
  val `interactionSource` = remember { MutableInteractionSource() }
  methods.put("MutableInteractionSource", interactionSource)
  val customStyles = null
  val linkState by interactionSource.collectIsPressedAsState()
  // Keeps its value across recompositions and stays Normal until the effect below sets it.
  var linkStateValue by remember { mutableStateOf<LinkState>(LinkState.Normal) }
  // Mirror the pressed state of the interaction source into the link state
  LaunchedEffect(linkState) { linkStateValue = if (linkState) LinkState.Active else LinkState.Normal }
  val layersProps =
      getLayersProps("FileUploaderItem", attributes, messages, null, null, methods, customStyles,
      item.custom, false)
  // drawUI returns a function, which is invoked at once inside this composition.
  drawUI(item.modifier, layersProps.layersPropsMap, layersProps.layersList, linkStateValue)()
}
