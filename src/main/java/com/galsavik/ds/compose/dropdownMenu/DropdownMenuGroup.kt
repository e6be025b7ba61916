/*
 * Renders a dropdown menu group through the SDL layer engine. The menu items are wrapped in a
 * composable slot: a scrollable column with one JDSDropdownMenuItemMobile per top-level child,
 * each carrying its nested groups as DropdownMenuItemGroup values. getLayersProps receives the
 * component name, divider flags, the label text and that slot. drawUI then builds a composable
 * from the result, which is invoked at once.
 */
package com.galsavik.ds.compose.dropdownMenu

import com.galsavik.ds.compose.core.common.ComposableSlot
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import com.galsavik.ds.compose.jdsDropdownMenuItemMobile.JDSDropdownMenuItemMobile
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import unnamed.DropdownMenuGroupAttributes
import unnamed.DropdownMenuItemAttributes
import unnamed.DropdownMenuItemGroup
import unnamed.LinkState

@Composable
fun JDSDropdownMenuGroup(
    item: DropdownMenuGroupAttributes
) {

    // This lambda is not composed here; it runs only where drawUI places the "menu-item-slot".
    val menuItems = @Composable {
        Column(
            Modifier.heightIn(max = 2500.dp)
                .verticalScroll(rememberScrollState()),
            Arrangement.Top,
            Alignment.Start
        ) {
            item.children.forEach {
                // A null children list stays null instead of becoming empty. Leaf entries always
                // get an empty child list, so nesting stops two levels below each top-level item.
                // Each source value is shown as the suffix.
                val mapped = it.children?.map { g ->
                    DropdownMenuItemGroup(
                        label = g.label,
                        disabled = g.disabled,
                        children = g.children.map { d ->
                            DropdownMenuItemAttributes(
                                label = d.label,
                                suffix = d.value,
                                description = d.description,
                                labelTextWrap = item.labelTextWrap,
                                disabled = d.disabled,
                                children = persistentListOf(),
                                prefix = d.prefix
                            )
                        }.toImmutableList()
                    )
                }?.toImmutableList()

                // L1
                JDSDropdownMenuItemMobile(
                    DropdownMenuItemAttributes(
                        label = it.label,
                        suffix = it.value,
                        description = it.description,
                        children = mapped,
                        labelTextWrap = item.labelTextWrap,
                        disabled = false,
                        selected = false,
                        onClick = {
                            item.onClick?.invoke(it)
                        },
                        prefix = it.prefix
                    )
                )
            }
        }
    }

    val layersProps = getLayersProps(
        "DropdownMenuGroup",
        linkedMapOf(
            "_hideTopDivider" to item.label.isEmpty(),
            "hideBottomDivider" to item.hideBottomDivider.toString()
        ),
        linkedMapOf("label" to item.label),
        hashMapOf("menu-item-slot" to ComposableSlot(menuItems))
    )
    // drawUI returns a composable, and the trailing call composes it here in the Normal link
    // state.
    drawUI(item.modifier, layersProps.layersPropsMap, layersProps.layersList, LinkState.Normal)()
}
