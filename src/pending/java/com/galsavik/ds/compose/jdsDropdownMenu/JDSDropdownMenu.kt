/*
 * Renders a dropdown menu by passing the item's settings to the SDL layer engine and drawing the
 * resulting tree. Plain settings go in properties, richer values in objectProperties, and the
 * callbacks together with the press-tracking interaction source in actions. getLayersProps merges
 * these with item.custom under "DropdownMenu". The nested props are copied into mutable maps so a
 * scroll state can be injected, then frozen again for drawUI. The menu's measured size feeds back
 * into its offset.
 */
package com.galsavik.ds.compose.jdsDropdownMenu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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

import unnamed.JDSDropdownMenuItem
import unnamed.LinkState
import unnamed.PopupController

@Composable
fun JDSDropdownMenu(
    item: JDSDropdownMenuItem,
    logic: JDSDropdownMenuBusinessLogic = JDSDropdownMenuBusinessLogic.create()
) {
    // When shouldReturn is true for the item, nothing is composed.
    if (!logic.shouldReturn(item)) {
        // These hold the menu's last measured width and height in pixels. They start at 0 and are
        // updated after layout, which recomposes the menu with new offsets.
        var offsetX by remember { mutableStateOf(0) }
        var offsetY by remember { mutableStateOf(0) }

        // Enums contribute their value keys, and booleans are turned into "true" or "false".
        val properties = linkedMapOf(
            "width" to item.width.value,
            "position" to item.position.value,
            "_menuFullScreen" to logic.menuFullScreen(item),
            "searchTrigger" to item.searchTrigger.toString(),
            "open" to item.open.toString(),
            "labelTextWrap" to item.labelTextWrap.toString()
        )
        val objectProperties = linkedMapOf(
            "searchLabel" to item.searchLabel,
            "searchValue" to item.searchValue,
            "searchSuffix" to item.searchSuffix,
            "_menuWidth" to logic.menuWidth(item),
            "_menuMaxHeight" to logic.menuMaxHeight(item),
            "children" to item.children
        )

        val buttonInteractionSource = remember { MutableInteractionSource() }
        val isPressedState = buttonInteractionSource.collectIsPressedAsState()
        var isPressedValue by remember { mutableStateOf(LinkState.Normal) }
        // Show the active link state while the menu is pressed
        LaunchedEffect(isPressedState.value) {
            if (isPressedState.value)
                isPressedValue = LinkState.Active
            else
                isPressedValue = LinkState.Normal
        }

        val actions = linkedMapOf(
            "onClose" to logic.onClose(item),
            "onSuffixClick" to logic.onSuffixClick(item),
            "onSearchChange" to logic.onSearchChange(item),
            "onContainerClick" to logic.onContainerClick(item),
            "MutableInteractionSource" to buttonInteractionSource
        )

        val layers = getLayersProps(
            "DropdownMenu",
            properties,
            objectProperties,
            callbackFunctions = actions,
            custom = item.custom
        )
        val scrollState = rememberScrollState(0)
        val hashMap =
            layers.propsMap.convertToHashMap()
        // The scroll state is added only when the props contain a "container" entry; otherwise no
        // scroll state reaches the UI.
        hashMap["container"]?.put("scrollState", scrollState)

        val immutableProps = hashMap.convertNestedHashMapToImmutableMap()

        // Any click that reaches this full-size backdrop closes the popup and then runs the item's
        // own onClick, if there is one.
        val clickableModifier = Modifier
            .fillMaxSize()
            .clickable {
                PopupController.dismissPopup()
                item.onClick?.let { it() }
            }

        Box(modifier = clickableModifier) {
            // The logic decides the shift from the item and the last measured size.
            val offsetModifier =
                Modifier.offset(logic.offsetX(item, offsetX), logic.offsetY(item, offsetY))
            Box(modifier = offsetModifier) {
                // Only the first child of the first root node is drawn, so an empty tree or
                // childless root would throw. drawUI returns a function, which the trailing
                // parentheses call at once.
                drawUI(
                    item.modifier.onGloballyPositioned {
                        // Storing the size here triggers recomposition, so the offset is
                        // recomputed from the real size.
                        offsetX = it.size.width
                        offsetY = it.size.height
                    },
                    immutableProps,
                    layers.layerTree.nodes.first().children.first(),
                    isPressedValue
                )()
            }

        }
    }
}
