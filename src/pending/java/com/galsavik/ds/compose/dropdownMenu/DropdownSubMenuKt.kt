/*
 * Renders a dropdown sub menu whose look comes from a layer description fetched by name and drawn
 * by drawUI, with the menu groups passed in as a composable slot. A click on a group item, the
 * close action or the full-screen backdrop logs a menu interaction and then calls the item's close
 * callback. Each layout pass writes the menu's measured size back into state. subMenuOffset uses
 * that width and the anchor position to place the menu beside or below the anchor on tablets,
 * while other devices draw it unshifted.
 */
package com.galsavik.ds.compose.dropdownMenu

import unnamed.currentScreenSize
import com.galsavik.ds.compose.core.common.ComposableSlot
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import com.galsavik.ds.engine.utils.convertNestedHashMapToImmutableMap
import com.galsavik.ds.engine.utils.convertToHashMap

import unnamed.Analytics
import unnamed.DeviceType
import unnamed.DropdownMenuGroupAttributes
import unnamed.LinkState
import unnamed.SubMenuItemData

@Composable
fun JDSDropdownSubMenu(
    item: SubMenuItemData
) {
    // Built as a lambda so the layer renderer can place the groups wherever its "menu-group-slot"
    // sits; the 2500dp cap keeps the scrolling Column's height bounded.
    val childrenComposable = @Composable {
        Column(
            modifier = Modifier.heightIn(max = 2500.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
        ) {
            item.groups.forEach { group ->
                val label = group.label
                val labelTextWrap = group.labelTextWrap
                val children = group.children
                val hideBottomDivider = item.hideBottomDivider
                // A group item click passes the clicked value to item.onClick before logging and
                // closing, so the handler runs while the menu is still open.
                JDSDropdownMenuGroup(
                    DropdownMenuGroupAttributes(
                        label = label,
                        children = children,
                        hideBottomDivider = hideBottomDivider,
                        labelTextWrap = labelTextWrap,
                        onClick = {
                            item.onClick?.invoke(it)
                            Analytics.menuInteraction()
                            item.onClose?.invoke()
                        }
                    )
                )
            }

        }
    }

    // Pixel size of the drawn menu, zero until the first layout pass reports it; each change
    // recomposes and recomputes the offset.
    var menuWidth by remember { mutableStateOf(0) }
    var menuHeight by remember { mutableStateOf(0) }
    val density = LocalDensity.current
    // Screen width in dp, the same unit as the values subMenuOffset returns.
    val screenWidth = LocalConfiguration.current.screenWidthDp

    val props = linkedMapOf<String, Any?>(
        "_platform" to "mobile",
        "_menuContainerVisible" to true
    )
    // Tablets get a content-sized width and a 200 height cap; other devices get a width of 1000
    // and a content-sized height. The brace strings are passed on as given.
    val sdlVersion = linkedMapOf<String, Any?>(
        "_menuWidth" to if (currentScreenSize() == DeviceType.TABLET) "{intrinsicSize.max}" else 1000,
        "_menuMaxHeight" to if (currentScreenSize() == DeviceType.TABLET) 200 else "{intrinsicSize.max}"
    )
    val interactionSource = remember { MutableInteractionSource() }
    // Non-style values handed to the renderer: the close action used by the layer tree, and an
    // interaction source that is remembered across recompositions.
    val staticRender = linkedMapOf<String, Any?>(
        "onClose" to {
            Analytics.menuInteraction()
            item.onClose?.invoke()
        },
        "MutableInteractionSource" to interactionSource
    )
    val childrenType = hashMapOf<String, Any?>("menu-group-slot" to ComposableSlot(childrenComposable))

    // The null argument and the order of the maps follow the parameter list of getLayersProps.
    val layersProps = getLayersProps(
        "DropdownMenuSubMenu",
        props,
        sdlVersion,
        childrenType,
        null,
        staticRender
    )

    val scrollState = rememberScrollState()
    val style = convertToHashMap(layersProps.styles)
    val container = style["container"]
    // The scroll state is set only when the styles contain a "container" entry; otherwise nothing
    // is added.
    container?.set("scrollState", scrollState)
    val finalStyle = convertNestedHashMapToImmutableMap(style)

    val offset = subMenuOffset(item.anchorPosition, item.anchorSize, menuWidth, screenWidth)

    // Both variants track the rendered menu size; tablets additionally size the menu to its content.
    val tabletModifier = Modifier
        .width(IntrinsicSize.Min)
        .onGloballyPositioned {
            menuWidth = it.size.width
            menuHeight = it.size.height
        }
    val mobileModifier = Modifier.onGloballyPositioned {
        menuWidth = it.size.width
        menuHeight = it.size.height
    }

    // Full-screen backdrop, so a tap outside the menu content closes the menu.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                Analytics.menuInteraction()
                item.onClose?.invoke()
            }
    ) {
        Box(
            modifier = Modifier.offset(
                x = if (currentScreenSize() == DeviceType.TABLET) offset.x.dp else 0.dp,
                y = if (currentScreenSize() == DeviceType.TABLET) offset.y.dp else 0.dp
            )
        ) {
            // Draws the first grandchild of the layer tree root; first() throws if either level
            // has no children.
            drawUI(
                if (currentScreenSize() == DeviceType.TABLET) tabletModifier else mobileModifier,
                finalStyle,
                layersProps.layerTree.children.first().children.first(),
                LinkState.Normal
            ).invoke()
        }
    }
}

/**
 * Places the sub menu to the right of its anchor when it fits there, to the left when there is
 * room on that side, and otherwise below the anchor, aligned to the right screen edge.
 */
@Composable
fun subMenuOffset(
    parentSize: Offset,
    siblingSize: IntSize,
    menuWidth: Int,
    screenWidth: Int
): Offset {
    // Example at density 2 on a 400dp screen: an anchor x of 300px plus a width of 100px gives
    // 200dp, which leaves 200dp on the right.
    val spaceOnRight = screenWidth - LocalDensity.current.run {
        (parentSize.x + siblingSize.width).toDp()
    }.value
    val anchorX = parentSize.x
    val menuWidthDp = LocalDensity.current.run { menuWidth.toDp() }.value
    val anchorY = LocalDensity.current.run {
        parentSize.y.toDp()
    }

    // menuWidth is 0 before the first measure, so whenever spaceOnRight is positive the first
    // frame picks the right side and moves once the real width arrives.
    return when {
        // With the numbers above, a 300px menu is 150dp, which is under 200, so x is 200dp at the
        // anchor's y.
        menuWidthDp < spaceOnRight -> Offset(
            LocalDensity.current.run {
                (parentSize.x + siblingSize.width).toDp()
            }.value, anchorY.value
        )

        // The left test compares pixels, menuWidth against the anchor x. A 500px menu (250dp)
        // fails the right test and is not under 300px, so it falls through; a width exactly equal
        // to the right space also falls through.
        menuWidthDp > spaceOnRight && menuWidth < anchorX -> Offset(
            LocalDensity.current.run {
                (parentSize.x - menuWidth).toDp()
            }.value, anchorY.value
        )

        else -> Offset(
            screenWidth - LocalDensity.current.run {
                // For that 500px menu, x is 400 - 250 = 150dp and y is the anchor's bottom, (y +
                // height) / 2 in dp.
                menuWidth.toDp()
            }.value, LocalDensity.current.run {
                (parentSize.y + siblingSize.height).toDp()
            }.value
        )
    }
}
