/*
 * Supplies the values, callbacks and content that a dropdown sub-menu is built from, mostly
 * derived from a SubMenuItem. Instances come only from create(), because the constructor is
 * private. getChildren returns a slot that renders one JDSDropdownMenuGroup per child in a
 * scrollable column, and wires each group's label clicks back to the item's callbacks and to
 * dismissal. getModifier, offsetX and offsetY are composable and must be called during
 * composition, because they read composition locals and the current screen size. On tablets they
 * apply intrinsic width and the computed offset; on other devices they return a plain Modifier and
 * zero.
 */
package com.galsavik.ds.compose.jdsDropdownMenuSubMenu

import unnamed.currentScreenSize
import com.galsavik.ds.compose.core.common.ComposableSlot
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.dropdownMenu.subMenuOffset
import com.galsavik.ds.compose.jdsDropdownMenuGroup.JDSDropdownMenuGroup

import unnamed.Analytics
import unnamed.DeviceType
import androidx.compose.foundation.layout.IntrinsicSize
import unnamed.MenuChild
import unnamed.SubMenuItem
import unnamed.intrinsicWidth

class JDSDropdownMenuSubMenuBusinessLogic private constructor() {

    // region Props
    fun platform(item: SubMenuItem) = "mobile"

    /**
     * Returns false whatever item is passed.
     */
    fun shouldReturn(item: SubMenuItem) = false

    // endregion

    // region Derived Properties

    fun menuContainerVisible(item: SubMenuItem) = true

    // endregion

    // region Event Handlers

    fun onClose(item: SubMenuItem): (() -> Unit)? {
        // Tracks the click before running the item's dismiss callback. The lambda is returned even
        // when onDismiss is null, so callers always get a non-null handler.
        return { Analytics.trackClick(); item.onDismiss?.invoke() }
    }

    fun onSelect(item: SubMenuItem): (() -> Unit)? {
        // Passes the item's callback through unchanged, so a null here means the sub-menu has no
        // select handler.
        return item.onSelect
    }

    // endregion

    // region Slot Methods

    fun getChildren(item: SubMenuItem): CoreSlot? {
        return ComposableSlot {
            // Height is capped at 2500 dp, and the column scrolls vertically once the groups are
            // taller than that.
            Column(
                modifier = Modifier.heightIn(max = 2500.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null children list renders an empty column.
                item.children?.forEach { child ->
                    // Selecting a label notifies the item, then tracks the click and dismisses the menu
                    val onClick: (String) -> Unit = remember(item) {
                        { label ->
                            item.onLabelSelected?.invoke(label)
                            Analytics.trackClick()
                            item.onDismiss?.invoke()
                        }
                    }
                    // Each child supplies its own label, divider flag and children, while text
                    // wrapping comes from the parent item, so all groups wrap alike.
                    JDSDropdownMenuGroup(
                        MenuChild(
                            label = child.label,
                            hideBottomDivider = child.hideBottomDivider,
                            children = child.children,
                            labelTextWrap = item.labelTextWrap,
                            onClick = onClick
                        )
                    )
                }
            }
        }
    }

    // endregion

    @Composable
    fun getModifier(): Modifier =
        if (currentScreenSize() == DeviceType.TABLET) Modifier.intrinsicWidth(IntrinsicSize.Min) else Modifier

    @Composable
    fun offsetX(item: SubMenuItem, density: Int): Dp {
        val localDensity = LocalDensity.current
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // The offset is computed on every device type but used only on tablets; elsewhere the
        // sub-menu is not shifted horizontally.
        val offset = subMenuOffset(item.anchorBounds, item.anchorPosition, density, screenWidthDp)
        return if (currentScreenSize() == DeviceType.TABLET) offset.x.dp else 0.dp
    }

    @Composable
    fun offsetY(item: SubMenuItem, density: Int): Dp {
        val localDensity = LocalDensity.current
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        val offset = subMenuOffset(item.anchorBounds, item.anchorPosition, density, screenWidthDp)
        // As in offsetX, non-tablet devices get no vertical shift.
        return if (currentScreenSize() == DeviceType.TABLET) offset.y.dp else 0.dp
    }

    companion object {
        fun create() = JDSDropdownMenuSubMenuBusinessLogic()
    }
}
