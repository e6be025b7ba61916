/*
 * Renders one dropdown submenu item. It builds property, template and callback maps from the item
 * through the business logic and passes them to getLayersProps to get a layer. A remembered scroll
 * state is added under the "container" entry, and drawUI draws the layer tree. The drawn content's
 * measured width flows back into the offset calculation, and presses on the shared interaction
 * source switch the link state between Active and Normal.
 */
package com.galsavik.ds.compose.jdsDropdownMenuSubMenu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import com.galsavik.ds.engine.utils.convertNestedHashMapToImmutableMap
import com.galsavik.ds.engine.utils.convertToHashMap
import unnamed.SubMenuPopup
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource
import unnamed.DropdownMenuItem

@Composable
fun JDSDropdownMenuSubMenu(
	item: DropdownMenuItem,
	logic: JDSDropdownMenuSubMenuBusinessLogic = JDSDropdownMenuSubMenuBusinessLogic.create(),
) {
	// This returns before any remember call, so if the result changes between compositions, the
	// set of remembered slots changes too.
	if (logic.shouldReturn(item)) return

	// Both sizes start at 0 and are set after layout by onGloballyPositioned, which causes a
	// recomposition with the measured size.
	var menuWidth by remember { mutableStateOf(0) }
	var menuHeight by remember { mutableStateOf(0) }
	val properties = linkedMapOf("_platform" to logic.platform(item), "_menuContainerVisible" to logic.menuContainerVisible(item))
	val templateData = linkedMapOf("children" to item.children())
	val interactionSource = remember { MutableInteractionSource() }
	val isPressed by interactionSource.collectIsPressedAsState()
	var state by remember { mutableStateOf(LinkState.Normal) }
	// The effect is keyed on isPressed, so it reruns on each press change and copies the result
	// into state.
	LaunchedEffect(isPressed) { state = if (isPressed) LinkState.Active else LinkState.Normal }
	val otherProps = linkedMapOf("onSelect" to logic.onSelect(item), "MutableInteractionSource" to interactionSource)
	val layer = 
			getLayersProps(
			componentName = "DropdownMenuSubMenu", properties, templateData, null, null, otherProps, null,
			custom = item.custom
		)
	val scrollState = rememberScrollState()
	// The scroll state is added only if the converted map has a "container" entry; otherwise it is
	// left out.
	val map = layer.layerProps().convertToHashMap().apply { this["container"]?.put("scrollState", scrollState) }
	val immutableMap = map.convertNestedHashMapToImmutableMap()
	// A click anywhere in the full-size box calls SubMenuPopup.onItemClick first, then the item's
	// onClick if it is set.
	val clickableModifier = Modifier.fillMaxSize().clickable {SubMenuPopup.onItemClick(); item.onClick?.invoke() }
	Box(modifier = clickableModifier) {
		// On the first composition menuWidth is still 0, so both offsets are computed from that
		// until layout reports the real width.
		Box(modifier = Modifier.offset(x = logic.offsetX(item, menuWidth), y = logic.offsetY(item, menuWidth))) {
			// first() throws if the tree has no nodes or the first node has no children; drawUI
			// returns a composable that is invoked right away.
			drawUI((logic.getModifier()).onGloballyPositioned { coordinates ->
				menuWidth = coordinates.size.width
				menuHeight = coordinates.size.height
			}, immutableMap, layer.layerTree().nodes().first().children().first(), (state))()
		}
	}
}
