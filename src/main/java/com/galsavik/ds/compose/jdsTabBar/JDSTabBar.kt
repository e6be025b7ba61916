/*
 * Renders a tab bar by building property maps from the attributes and business logic, passing them
 * with the callbacks to getLayersProps, and drawing the returned layers. Indicator offset and
 * width live in remembered state that the appear callback rewrites from a measured size and
 * position. The next recomposition feeds them back through logic.left and logic.width. Presses on
 * the shared interaction source switch a Normal/Active state that is handed to drawUI.
 */
package com.galsavik.ds.compose.jdsTabBar

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.galsavik.ds.compose.core.engine.sdl.common.drawUI
import com.galsavik.ds.compose.core.engine.sdl.sdl_parser.getLayersProps
import com.galsavik.ds.compose.jdsTabItem.JDSTabItemAppearance

import kotlin.math.abs

import unnamed.JDSTabBarAttributes
import unnamed.LinkState

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
@Composable
fun JDSTabBar(
    item: JDSTabBarAttributes,
    logic: JDSTabBarBusinessLogic = JDSTabBarBusinessLogic.create()
) {
    // Returns before any remember call, so a skipped bar holds no state.
    if (logic.shouldReturn(item)) return

    val tabOffset: MutableState<Int> = remember { mutableStateOf(0) }
    val tabWidth: MutableState<Int> = remember { mutableStateOf(0) }
    val screenWidth = LocalDensity.current.run {
        abs(LocalConfiguration.current.screenWidthDp).dp.toPx()
    }.toInt()
    // Only the TabBar appearance adds 24dp of padding to the offset; other appearances use 0.
    val tabPadding = if (item.appearance == JDSTabItemAppearance.TabBar) LocalDensity.current.run { 24.dp.toPx() }.toInt() else 0

    val props = linkedMapOf(
        "_platform" to logic.platform(item),
        "overflow" to item.overflow.value,
        "appearance" to item.appearance.value,
        "kind" to item.kind.value
    )

    val propsBase = linkedMapOf(

        "activeTab" to item.activeTab,

        "_left" to logic.left(item, tabOffset.value),

        "_width" to logic.width(item, tabWidth.value),

        "items" to item.items
    )

    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val tabState = remember { mutableStateOf(LinkState.Normal) }
    val tabState1 by tabState

    // Keyed on isPressed, so the effect restarts on each press change and mirrors it into
    // tabState.
    LaunchedEffect(key1 = isPressed) {
        tabState.value = if (isPressed) LinkState.Active else LinkState.Normal
    }

    // Keeps the indicator's offset and width inside the visible screen width
    val onAppear = remember(
        tabOffset, tabPadding, tabWidth, screenWidth
    ) {
        { size: IntSize, position: Offset ->
            tabOffset.value = position.x.toInt().let { if (it < 0) tabPadding else it + tabPadding }
            // Offset is x plus padding, or just padding when x is negative. Width drops the part
            // outside the screen: x=-30 with width 100 gives 70. With padding 72 and screen 1080,
            // x=1000 with width 100 reaches 1172, past the screen, and gives 28.
            tabWidth.value = position.x.toInt().let {
                when {
                    it < 0 -> size.width + it
                    it + size.width + tabPadding > screenWidth -> size.width - tabPadding
                    else -> size.width
                }
            }
        }
    }

    val propsWithActions = linkedMapOf(
        "onChange" to logic.onChange(item), "_onAppear" to onAppear, "MutableInteractionSource" to interactionSource
    )

    
    val (layerProps, layersTree) = getLayersProps(
        "TabBar",
        props,
        propsBase,
        null,
        null,
        propsWithActions,
        null,
        item.custom,
        false
    )
    
    // drawUI returns a composable that is invoked at once with the pressed state.
    drawUI(item.modifier, layerProps, layersTree, tabState1)()

}
