/*
 * Two composable overloads turn dropdown input into the attributes taken by the JDSDropdown
 * renderer in the jdsDropdown package. The deprecated overload takes a flat list of
 * DropdownItemData and separate parameters. It finds the selected entry, builds CoreMenuBlockItem
 * values and packs everything into DropdownAttributes for the second overload. The second overload
 * converts the state and each item's type, rebuilds the items as DropdownItemEntity and forwards
 * all fields unchanged.
 */
package com.galsavik.ds.compose.dropdown

import jio.cloud.drive.R

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.inputField.ComponentState
import com.galsavik.ds.compose.menublock.MenuItemType
import kotlinx.collections.immutable.toImmutableList
import unnamed.CoreMenuBlockItem
import unnamed.DropdownAttributes
import unnamed.DropdownItemData
import unnamed.DropdownItemEntity
import unnamed.JdsDropdownAttributes

@Deprecated("Please use JDSDropdown with item params")
@Composable
fun JDSDropdown(
    modifier: Modifier = Modifier,
    items: List<DropdownItemData>,
    enabled: Boolean = true,
    required: Boolean = false,
    onSelect: (Int) -> Unit = {},
    state: ComponentState = ComponentState.None,
    helperText: String = "",
    prefix: String = "",
    label: String,
    placeholder: String = "",
    icon: Any? = R.drawable.ic_jds_chevron_down,
    stateText: Any? = null,
    open: Boolean = false
) {
    val ddItems = mutableListOf<CoreMenuBlockItem>()
    // These defaults stay when no item is selected: current is an empty label and selectedIndex is
    // 0.
    var selectedItem = ""
    var selectedIndex = 0
    items.forEachIndexed { index, item ->
        if (item.selected) {
            selectedItem = item.label
            selectedIndex = index
        }

        ddItems.add(
            CoreMenuBlockItem(
                label = item.label,
                value = item.value,
                type = MenuItemType.fromName(item.typeName),
                prefix = item.prefix?.toString(),
                disabled = item.disabled
            )
        )
    }
    val cloned = ddItems.toImmutableList()
    // Keyed on onSelect, the wrapper lambda keeps the same instance across recompositions until a
    // different onSelect is passed in.
    val onItemSelect = remember(onSelect) { { index: Int -> onSelect(index) } }
    JDSDropdown(
        DropdownAttributes(
            modifier = modifier,
            items = cloned,
            label = label,
            placeholder = placeholder,
            helperText = helperText,
            prefix = prefix,
            stateText = stateText?.toString() ?: "",
            disabled = !enabled,
            open = open,
            state = state,
            current = selectedItem,
            selectedIndex = selectedIndex,
            onSelect = onItemSelect
        )
    )
}

@Composable
fun JDSDropdown(
    item: DropdownAttributes
) {
    val state = ComponentState.convert(item.state)
    val ddItems = item.items.map {
        DropdownItemEntity(
            type = MenuItemType.convert(it.type),
            label = it.label,
            prefix = it.prefix,
            suffix = it.suffix,
            value = it.value,
            disabled = it.disabled
        )
    }.toImmutableList()
    // The fully qualified name is needed because a bare JDSDropdown call here would resolve to the
    // overloads in this file.
    com.galsavik.ds.compose.jdsDropdown.JDSDropdown(
        JdsDropdownAttributes(
            modifier = item.modifier,
            disabled = item.disabled,
            open = item.open,
            onClose = item.onClose,
            onOpen = item.onOpen,
            onSelect = item.onSelect,
            state = state,
            items = ddItems,
            selectedIndex = item.selectedIndex,
            current = item.current,
            placeholder = item.placeholder,
            helperText = item.helperText,
            label = item.label,
            custom = item.custom,
            stateText = item.stateText,
            prefix = item.prefix
        )
    )
}
