/*
 * Maps a DropdownMenuItem to what a dropdown needs: a content slot, callbacks and layout values,
 * with no state of its own and built only through create(). Each layout method first asks
 * currentScreenSize() whether the device is a tablet. On a tablet the full-screen rule is ignored.
 * Otherwise, when isFullScreen holds, offsets become zero, the width becomes 650 and the height
 * becomes a string token. The size methods return Any, so callers receive either an Int or a
 * string token. Both the per-entry click handler and onClose dismiss the popup through
 * PopupController before calling item.onClose.
 */
package com.galsavik.ds.compose.jdsDropdownMenu

import unnamed.currentScreenSize
import com.galsavik.ds.compose.core.common.ComposableSlot
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.dropdownMenu.getOffsetX
import com.galsavik.ds.compose.dropdownMenu.getOffsetY
import com.galsavik.ds.compose.jdsDropdownMenuGroup.JDSDropdownMenuGroup
import unnamed.DeviceType
import unnamed.DropdownMenuItem
import unnamed.MenuChild
import unnamed.PopupController

class JDSDropdownMenuBusinessLogic private constructor() {
    companion object {
        fun create() = JDSDropdownMenuBusinessLogic()
    }

    /**
     * Builds a vertically scrollable column, capped at 2500.dp, with one JDSDropdownMenuGroup per
     * child. The result is always non-null even though the return type is nullable.
     */
    fun getChildren(item: DropdownMenuItem): CoreSlot? {
        val childrenComposable: @Composable () -> Unit = {
            Column(
                modifier = Modifier
                    .heightIn(max = 2500.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // Each group receives the item's selected value rather than the child's own. Its
                // click forwards only non-empty values to onSearchInput, then dismisses the popup,
                // then calls onClose.
                item.children.forEach { child ->
                    JDSDropdownMenuGroup(
                        MenuChild(
                            disabled = child.disabled,
                            selected = item.selected,
                            children = child.children,
                            label = child.label,
                            onClick = { click ->
                                if (click.isNotEmpty()) {
                                    item.onSearchInput?.invoke(click)
                                }
                                PopupController.dismissPopup()
                                item.onClose?.invoke()
                            },
                        )
                    )
                }
            }
        }
        return ComposableSlot(childrenComposable)
    }

    fun onContainerClick(item: DropdownMenuItem): (() -> Unit)? {
        return {}
    }

    fun menuFullScreen(item: DropdownMenuItem): Boolean {
        // A phone menu with nine second-level entries is full screen, while the same menu on a
        // tablet is not.
        return if (currentScreenSize() == DeviceType.TABLET) false else isFullScreen(item.children)
    }

    @Composable
    fun menuMaxHeight(item: DropdownMenuItem): Any {
        return when {
            currentScreenSize() == DeviceType.TABLET -> 300
            // This token is returned only off tablet and only when the menu is full screen; every
            // other case yields 300.
            isFullScreen(item.children) -> "{size.max}"
            else -> 300
        }
    }

    @Composable
    fun menuWidth(item: DropdownMenuItem): Any {
        // Converts the anchor's pixel width to dp with the current density and truncates it; for
        // example, 300 px at density 2 gives 150.
        val anchorWidthDp =
            with(LocalDensity.current) { item.anchorSize.width.toDp().value.toInt() }
        return when {
            currentScreenSize() == DeviceType.TABLET -> when (item.width) {
                JDSDropdownMenuWidth.Trigger -> anchorWidthDp
                else -> "{intrinsicSize.max}"
            }

            // This check comes before the Trigger check, so a full-screen menu takes 650 whatever
            // its width setting.
            isFullScreen(item.children) -> 650
            item.width == JDSDropdownMenuWidth.Trigger -> anchorWidthDp
            else -> "{intrinsicSize.max}"
        }

    }

    fun onSearchChange(item: DropdownMenuItem): ((String) -> Unit)? {
        return item.onSearchChange
    }

    fun onSuffixClick(item: DropdownMenuItem): (() -> Unit)? {
        return item.onSuffixClick
    }

    @Composable
    fun offsetX(item: DropdownMenuItem, isInjected: Int): Dp {
        // Tablets and non-full-screen menus compute the offset the same way; only a full-screen
        // menu off tablet is pinned to 0.dp.
        return when {
            currentScreenSize() == DeviceType.TABLET -> getOffsetX(
                item.anchor,
                item.anchorSize,
                item.alignment,
                isInjected
            )

            isFullScreen(item.children) -> 0.dp
            else -> getOffsetX(
                item.anchor,
                item.anchorSize,
                item.alignment,
                isInjected
            )
        }
    }

    @Composable
    fun offsetY(item: DropdownMenuItem, isInjected: Int): Dp {
        // Follows the same branching as offsetX, but on the vertical axis through getOffsetY.
        return when {
            currentScreenSize() == DeviceType.TABLET -> getOffsetY(
                item.anchor,
                item.anchorSize,
                item.alignment,
                isInjected
            )

            isFullScreen(item.children) -> 0.dp
            else -> getOffsetY(
                item.anchor,
                item.anchorSize,
                item.alignment,
                isInjected
            )
        }
    }

    fun shouldReturn(item: DropdownMenuItem): Boolean {
        return false
    }

    fun onClose(item: DropdownMenuItem): (() -> Unit)? {
        // A new lambda is created on each call; item.onClose runs after the popup is dismissed.
        return {
            PopupController.dismissPopup()
            item.onClose?.invoke()
        }
    }
}
