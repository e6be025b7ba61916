/*
 * Supports dropdown menu layout with two helpers. One decides whether a menu should be shown full
 * screen. The other two convert an anchor's pixel position and size, a placement and the menu's
 * pixel size into x and y offsets in Dp. The offset helpers read LocalDensity, so they must be
 * called during composition. For a given placement, getOffsetX and getOffsetY are meant to be used
 * together.
 */
package com.galsavik.ds.compose.dropdownMenu

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.jdsDropdownMenu.JDSDropdownMenuPosition

import unnamed.JDSDropdownMenuModel
import unnamed.MenuItemData

@Composable
fun JDSDropdownMenu(
    item: JDSDropdownMenuModel,
) {

}


// Full screen when any item has a sub menu or there are more than 7 items in total.
fun findFullScreen(children: ImmutableList<MenuItemData>): Boolean {
    // Sums item counts across all groups, but returns true as soon as any item has a non-empty
    // children list; a null children list counts as a plain item. For example, groups of 4 and 4
    // items give 8, which is more than 7, so the result is true; 3 and 4 give 7 and return false.
    var flatListItemsCount = 0
    for (item in children) {
        for (menuItemData in item.items) {
            if (menuItemData.children?.isNotEmpty() == true) {
                return true
            }
        }
        flatListItemsCount += item.items.size
    }
    return flatListItemsCount > 7
}


@Composable
fun getOffsetX(
    anchorOffset: Offset,
    anchorSize: IntSize,
    position: JDSDropdownMenuPosition,
    menuWidth: Int
): Dp {
    // Any placement that falls to else leaves the offset at 0 dp.
    var xOffset = 0.dp
    when (position) {
        // Each branch does its arithmetic in pixels and converts the result to Dp with the current
        // density.
        JDSDropdownMenuPosition.BottomStart -> xOffset = with(LocalDensity.current) {
            (anchorOffset.x).toDp()
        }

        // Centres the menu under the anchor. Both halves use integer division, so odd widths lose
        // half a pixel. Example: x 100, anchor width 80, menu width 120 gives 100 + 40 - 60 = 80
        // px.
        JDSDropdownMenuPosition.BottomCentre -> xOffset = with(LocalDensity.current) {
            (anchorOffset.x + (anchorSize.width / 2) - (menuWidth / 2)).toDp()
        }

        // Aligns the menu's right edge with the anchor's right edge, which gives a negative offset
        // when the menu is wider than the anchor and starts near the screen edge.
        JDSDropdownMenuPosition.BottomEnd -> xOffset = with(LocalDensity.current) {
            (anchorOffset.x + anchorSize.width - menuWidth).toDp()
        }

        JDSDropdownMenuPosition.TopEnd -> xOffset = with(LocalDensity.current) {
            (anchorOffset.x + anchorSize.width - menuWidth).toDp()
        }

        JDSDropdownMenuPosition.TopCentre -> xOffset = with(LocalDensity.current) {
            (anchorOffset.x + (anchorSize.width / 2) - (menuWidth / 2)).toDp()
        }

        JDSDropdownMenuPosition.TopStart -> xOffset = with(LocalDensity.current) {
            (anchorOffset.x).toDp()
        }

        // Right placements start the menu exactly at the anchor's right edge.
        JDSDropdownMenuPosition.RightEnd -> xOffset = with(LocalDensity.current) {
            (anchorOffset.x + anchorSize.width).toDp()
        }

        JDSDropdownMenuPosition.RightStart -> xOffset = with(LocalDensity.current) {
            (anchorOffset.x + anchorSize.width).toDp()
        }

        // Left placements end the menu exactly at the anchor's left edge. Example: x 50 with menu
        // width 120 gives -70 px.
        JDSDropdownMenuPosition.LeftEnd -> xOffset = with(LocalDensity.current) {
            (anchorOffset.x - menuWidth).toDp()
        }

        JDSDropdownMenuPosition.LeftStart -> xOffset = with(LocalDensity.current) {
            (anchorOffset.x - menuWidth).toDp()
        }
        else -> {}
    }
    return xOffset
}

@Composable
fun getOffsetY(
    anchorOffset: Offset,
    anchorSize: IntSize,
    position: JDSDropdownMenuPosition,
    menuHeight: Int
): Dp {
    var yOffset = 0.dp
    when (position) {
        // Bottom placements put the menu's top at the anchor's bottom edge.
        JDSDropdownMenuPosition.BottomStart -> yOffset = with(LocalDensity.current) {
            (anchorOffset.y + anchorSize.height).toDp()
        }

        JDSDropdownMenuPosition.BottomCentre -> yOffset = with(LocalDensity.current) {
            (anchorOffset.y + anchorSize.height).toDp()
        }

        JDSDropdownMenuPosition.BottomEnd -> yOffset = with(LocalDensity.current) {
            (anchorOffset.y + anchorSize.height).toDp()
        }

        // Top placements put the menu's bottom at the anchor's top edge. Example: y 300 with menu
        // height 200 gives 100 px.
        JDSDropdownMenuPosition.TopEnd -> yOffset = with(LocalDensity.current) {
            (anchorOffset.y - menuHeight).toDp()
        }

        JDSDropdownMenuPosition.TopCentre -> yOffset = with(LocalDensity.current) {
            (anchorOffset.y - menuHeight).toDp()
        }

        JDSDropdownMenuPosition.TopStart -> yOffset = with(LocalDensity.current) {
            (anchorOffset.y - menuHeight).toDp()
        }

        // End variants of the side placements align the menu's bottom with the anchor's bottom,
        // and Start variants align the tops.
        JDSDropdownMenuPosition.RightEnd -> yOffset = with(LocalDensity.current) {
            (anchorOffset.y + anchorSize.height - menuHeight).toDp()
        }

        JDSDropdownMenuPosition.RightStart -> yOffset =
            with(LocalDensity.current) { (anchorOffset.y).toDp() }

        JDSDropdownMenuPosition.LeftEnd -> yOffset = with(LocalDensity.current) {
            (anchorOffset.y + anchorSize.height - menuHeight).toDp()
        }

        JDSDropdownMenuPosition.LeftStart -> yOffset =
            with(LocalDensity.current) { (anchorOffset.y).toDp() }
        else -> {}
    }
    return yOffset
}
