/*
 * Holds the settings for a menu block and converts them into JDSMenuBlockAttributes. Each
 * CoreMenuBlockItem becomes a JDSMenuBlockItem through MenuItemType.convert, so the paired
 * ENTRY/Entry and DIVIDER/Divider constants each reach a single target type.
 */
package com.galsavik.ds.compose.menublock

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import unnamed.CoreMenuBlockItem
import unnamed.JDSMenuBlockAttributes
import unnamed.JDSMenuBlockItem

@Stable
data class MenuBlockAttributes(
    val modifier: Modifier = Modifier,
    val items: ImmutableList<CoreMenuBlockItem>,
    val selectedIndex: Int,
    val open: Boolean = false,
    val maxHeight: Int,
    val minWidth: Int? = null,
    val anchorEl: Offset,
    val anchorElSize: IntSize,
    val custom: String = "",
    val onClose: (() -> Unit)? = null,
    val onSelect: ((Int) -> Unit)? = null,

) {
    fun convert(): JDSMenuBlockAttributes {
        // The custom string is passed on as the key, width is always Int.MAX_VALUE and onOpen is
        // an empty lambda, so this class cannot set width or onOpen.
        return JDSMenuBlockAttributes(
            modifier = modifier,
            key = this.custom,
            open = open,
            onSelect = onSelect,
            selectedIndex = selectedIndex,
            maxHeight = maxHeight, width = Int.MAX_VALUE, minWidth = minWidth,
            onClose = onClose,
            onOpen = {},
            anchorEl = anchorEl,
            anchorElSize = anchorElSize,
            items = items.map {
                // map keeps the items in their original order; the item's disabled flag becomes
                // isDisabled.
                JDSMenuBlockItem(
                    type = MenuItemType.convert(it.type),
                    value = it.value,
                    label = it.label,
                    prefix = it.prefix,
                    suffix = it.suffix,
                    isDisabled = it.disabled
                )
            }.toImmutableList()
        )
    }
}
