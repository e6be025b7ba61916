/*
 * Draws the internal floating action button from FabAttributes. It passes the state maps, the
 * click handler, the interaction source and the accessibility label to getLayersProps under the
 * "FABInternal" key, then draws the returned layers with drawUI. Presses reported by the
 * interaction source switch the LinkState given to drawUI between Normal and Active.
 */
package com.galsavik.ds.compose.jdsFABInternal

import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import kotlinx.collections.immutable.persistentHashMapOf
import unnamed.FabAttributes
import unnamed.LinkState
import androidx.compose.foundation.interaction.MutableInteractionSource

@Composable
fun JDSFABInternal(item: FabAttributes, config: JDSFABInternalConfig = JDSFABInternalConfig.create()) {
	// JDSFABInternalConfig.isShown always returns false, so this early return never fires with
	// that class.
	if (config.isShown(item)) return
	// _hasTitle is the only Boolean value here; it is true when the title has at least one
	// character.
	val localState = linkedMapOf(
		"extend" to item.extend.toString(),
		"_hasTitle" to config.hasTitle(item),
		"show" to item.show.toString()

	)
    val parentState = linkedMapOf(
		"icon" to item.icon,
		"title" to item.title

	)

	val interactionSource = remember { MutableInteractionSource() }
	val isPressed = interactionSource.collectIsPressedAsState()
	// LinkState tracks whether the component is in its normal or active (pressed) state
	val linkState = remember { mutableStateOf(LinkState.Normal) }

	// Keyed on the press value, so each change to or from pressed reruns the effect and updates
	// linkState.
	LaunchedEffect(isPressed.value) {
		linkState.value = if (isPressed.value) {
			LinkState.Active
		} else {
			LinkState.Normal
		}
	}
	// The interactionSource here is the same one watched above, which links presses on the drawn
	// layers to linkState.
	val layersProps = getLayersProps(
		"FABInternal",
		localState,
	    parentState,
		null,
		null,
		linkedMapOf(
			"onClick" to config.clickHandler(item),

			"MutableInteractionSource" to interactionSource
		),
        persistentHashMapOf(
			"ariaLabel" to item.accessibility.ariaLabel,

		),
		item.custom,

	)
    // The function returned by drawUI is invoked immediately.
    drawUI(
		item.modifier,
		layersProps.layersPropsMap,
		layersProps.layersList,
		linkState.value
	)()
}
