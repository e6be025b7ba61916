/*
 * Renders a file uploader list the same way as a single item, under the name "FileUploaderList".
 * showDivider goes into attributes as text, the items list goes into messages, and the click
 * callback and a remembered interaction source go into methods. getLayersProps turns these maps
 * into layers, and drawUI draws them with a LinkState that follows whether the source is pressed.
 */
package com.galsavik.ds.compose.jdsFileUploaderList

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps

import unnamed.JDSFileUploaderListAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
public fun JDSFileUploaderList(item: JDSFileUploaderListAttributes) {
  val attributes: MutableMap<String, String> = mutableMapOf<String, String>()
  var propName = ""
  var propValue = ""
  propName = "showDivider"
  propValue = "${item.showDivider}"
  attributes[propName] = propValue
  // Values are typed Any? here, unlike the item's string map, because the items list is stored as
  // is rather than converted to text.
  val messages: MutableMap<String, Any?> = mutableMapOf<String, Any?>()
  propName = "items"
  messages[propName] = item.items
  val methods: MutableMap<String, Any?> = mutableMapOf<String, Any?>()
  propName = "onClick"
  val onClickAnyCallable: Any? = item.onClick
  methods[propName] = onClickAnyCallable
  val `interactionSource` = remember { MutableInteractionSource() }
  methods.put("MutableInteractionSource", interactionSource)
  val customStyles = null
  val linkState by interactionSource.collectIsPressedAsState()
  // Keeps its value across recompositions and is Normal until the effect below sets it.
  var linkStateValue by remember { mutableStateOf<LinkState>(LinkState.Normal) }
  // Mirror the pressed state of the interaction source into the link state
  LaunchedEffect(linkState) { linkStateValue = if (linkState) LinkState.Active else LinkState.Normal }
  val layersProps =
      getLayersProps("FileUploaderList", attributes, messages, null, null, methods, customStyles,
      item.custom, false)
  drawUI(item.modifier, layersProps.layersPropsMap, layersProps.layersList, linkStateValue)()
}
