/*
 * Offers two entry points for a menu block. The item-based overload copies MenuBlockAttributes
 * into JDSMenuBlockAttributes and delegates to the imported JDSMenuBlock. The deprecated overload
 * turns a list of MenuItemInput into CoreMenuBlockItem entries. It then shows them through
 * MenuBlockHost when open is true, or hides the host otherwise.
 */
package com.galsavik.ds.compose.menublock

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

import com.galsavik.ds.compose.jdsMenuBlock.JDSMenuBlock
import com.galsavik.ds.compose.jdsMenuBlock.JDSMenuBlockBusinessLogic

import kotlinx.collections.immutable.toImmutableList

import unnamed.CoreMenuBlockItem
import unnamed.JDSMenuBlockAttributes
import unnamed.MenuBlockHost
import unnamed.MenuItemInput
import unnamed.MenuItemModel

@Composable
fun JDSMenuBlock(
    item: MenuBlockAttributes,
    logic: JDSMenuBlockBusinessLogic? = JDSMenuBlockBusinessLogic.create(),
) {
    // Arguments are positional, so their order must match the JDSMenuBlockAttributes constructor.
    // Int.MAX_VALUE is passed between maxHeight and minWidth, and an empty lambda and null fill
    // the later slots.
    JDSMenuBlock(
        JDSMenuBlockAttributes(
            item.modifier,
            item.open,
            item.anchorEl,
            item.anchorElSize,
            item.maxHeight,
            Int.MAX_VALUE,
            item.minWidth,
            item.items.map {
                // Only the item type is converted through MenuItemType.convert; the other fields
                // are copied unchanged.
                MenuItemModel(
                    type = MenuItemType.convert(it.type),
                    label = it.label,
                    value = it.value,
                    prefix = it.prefix,
                    suffix = it.suffix,
                    disabled = it.disabled
                )
            }.toImmutableList(),
            item.selectedIndex,
            item.custom,
            item.onClose,
            {},
            item.onSelect,
            null
        )
    )
}

@Composable
@Deprecated(
    message = "Please use JDSMenuBlock with item param"
)
fun JDSMenuBlock(
    items: List<MenuItemInput>,
    anchorEl: Offset,
    anchorElSize: IntSize,
    selectedIndex: Int = -1,
    open: Boolean = false,
    onValueSelected: (index: Int, value: String) -> Unit = { _, _ -> },
    onClick: () -> Unit = {},
    onClose: () -> Unit = {},
    maxHeight: Int = 30,
    enabled: Boolean = false,
) {

    // The item type is looked up from the item's value, not from a separate field. A null prefix
    // stays null, and suffix is always null.
    val menuItemsMapped = items.map {
        CoreMenuBlockItem(
            type = MenuItemType.getByValue(it.value),
            label = it.label,
            value = it.value,
            prefix = it.prefix?.toString(),
            suffix = null,
            disabled = it.disabled,
        )
    }
    when{
        // Each run of this composable with open set to true shows the host again with freshly
        // built attributes.
        open->{
            // onSelect turns an index into an index plus value pair. For example, index 2 calls
            // onValueSelected(2, menuItemsMapped[2].value), so the index must fall within the
            // mapped list.
            MenuBlockHost.show(attributes = MenuBlockAttributes(
                modifier = Modifier,
                items = menuItemsMapped.toImmutableList(),
                selectedIndex = selectedIndex,
                open = true,
                maxHeight = maxHeight,
                anchorEl = anchorEl,
                anchorElSize = anchorElSize,
                onClose = remember(onClose) { { onClose() } },
                onSelect = { index ->
                    onValueSelected(
                        index,
                        menuItemsMapped[index].value
                    )
                }).convert())
        }
        else ->{MenuBlockHost.hide()}
    }

}
