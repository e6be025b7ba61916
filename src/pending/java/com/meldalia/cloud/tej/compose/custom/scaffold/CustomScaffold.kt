/*
 * Builds a screen scaffold that stacks a top bar, main content, a snackbar and a bottom bar, and
 * optionally wraps the whole surface in a swipeable modal drawer. CustomScaffold records where the
 * user touches into an optional shared dragState flag, which it also passes to the drawer.
 * ScaffoldLayout measures each slot in its own subcomposition and places the slots by their
 * heights. The remember helpers create the saveable drawer state and the combined drawer and
 * snackbar state that CustomScaffold reads.
 */
package com.meldalia.cloud.tej.compose.custom.scaffold

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.DrawerDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldalia.cloud.tej.compose.drawer.CustomModalDrawer
import com.meldalia.cloud.tej.compose.drawer.SwipeableDrawerState

import unnamed.DockedBounds
import unnamed.DrawerSnackbarState
import unnamed.ExceptionLogger
import unnamed.FlexScope
import unnamed.Logger
import unnamed.PanelState
import unnamed.ScaffoldSlot2
import androidx.compose.runtime.MutableState

/**
 * Defaults to null, and ScaffoldLayout provides null again around the bottom bar, so the bar
 * always reads null here.
 */
val LocalFabPlacement = staticCompositionLocalOf<DockedBounds?> { null }
private val FabSpacing = 16.dp

/**
 * Applies the caller's modifier exactly once: to the drawer when drawerContent is given, otherwise
 * to the surface.
 */
@Composable
fun CustomScaffold(
    modifier: Modifier = Modifier,
    scaffoldState: DrawerSnackbarState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable (SnackbarHostState) -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    fabSlot: Int = ScaffoldSlot.bottom,
    isFabDocked: Boolean = false,
    drawerContent: @Composable (FlexScope.() -> Unit)? = null,
    drawerGesturesEnabled: Boolean = true,
    drawerShape: Shape = MaterialTheme.shapes.large,
    drawerElevation: Dp = DrawerDefaults.Elevation,
    drawerBackgroundColor: Color = MaterialTheme.colors.surface,
    drawerContentColor: Color = contentColorFor(drawerBackgroundColor),
    scrimColor: Color = DrawerDefaults.scrimColor,
    backgroundColor: Color = MaterialTheme.colors.background,
    contentColor: Color = contentColorFor(backgroundColor),
    drawerPeekHeight: Dp = 56.dp,
    drawerOffset: Dp = 0.dp,
    dragState: MutableState<Boolean>? = null,
    draggableDisabledVerticallyAfterFraction: Float = 1f,
    drawerContentDescription: String? = "",
    content: @Composable (PaddingValues) -> Unit
) {
    // Screen height in pixels, matching the pixel offsets the tap detector reports; at 800 dp and
    // density 2.5 this is 2000 px.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp.value * LocalDensity.current.density
    Logger.log("CustomScaffold","CustomScaffold child start")
    val child: @Composable (Modifier) -> Unit = {
        Surface(
            // Dragging is allowed only for touches above the given fraction of the screen height
            modifier = it.pointerInput(Unit) {
                // Each handler sets dragState to true above the threshold and false at or below
                // it; with a fraction of 0.8 and 2000 px, a touch at y = 1700 sets false. onPress
                // runs on every touch-down, so the flag is already updated before a tap or long
                // press ends. A null dragState records nothing.
                detectTapGestures(
                    onDoubleTap = {

                    },
                    onTap = { offset ->
                        if (offset.y < screenHeight * draggableDisabledVerticallyAfterFraction) {
                            dragState?.value = true
                        } else {
                            dragState?.value = false
                        }

                    },
                    onPress = { offset ->
                        if (offset.y < screenHeight * draggableDisabledVerticallyAfterFraction) {
                            dragState?.value = true
                        } else {
                            dragState?.value = false
                        }
                    },
                    onLongPress = { offset ->
                        if (offset.y < screenHeight * draggableDisabledVerticallyAfterFraction) {
                            dragState?.value = true
                        } else {
                            dragState?.value = false
                        }
                    }
                )
            }, color = backgroundColor, contentColor = contentColor
        ) {
            // The snackbar slot is bound to the host in scaffoldState, so the caller's
            // snackbarHost lambda receives that host.
            ScaffoldLayout(
                topBar = topBar,
                bottomBar = bottomBar,
                content = content,
                snackbar = {
                    snackbarHost(scaffoldState.snackbarHostState)
                },
            )
        }
    }
    if (drawerContent != null) {
        // The drawer receives the same dragState and fraction, so both share one flag.
        CustomModalDrawer(
            drawerContent,
            modifier,
            scaffoldState.drawerState,
            drawerGesturesEnabled,
            drawerShape,
            drawerElevation,
            drawerBackgroundColor,
            drawerContentColor,
            scrimColor,
            drawerPeekHeight,
            drawerOffset,
            drawerContentDescription ?: "",
            dragState,
            draggableDisabledVerticallyAfterFraction,
        ) {
            child(Modifier)
        }
    } else {
        child(modifier)
    }

}

/**
 * Lays out the slots from top to bottom. Each slot's height is the tallest of its measured pieces.
 */
@Composable
private fun ScaffoldLayout(
    topBar: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
    snackbar: @Composable () -> Unit,
    bottomBar: @Composable () -> Unit
) {

    SubcomposeLayout { constraints ->
        val layoutWidth = constraints.maxWidth

        val layoutHeight = constraints.maxHeight

        // Zero minimums let each slot be smaller than the scaffold instead of being stretched to
        // fill it.
        val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)

        val topBarPlaceables = subcompose(ScaffoldSlot2.TopBar, topBar).map {
            it.measure(looseConstraints)
        }

        // Falls back to 0 when the slot emits nothing, so an empty top bar takes no space.
        val topBarHeight = topBarPlaceables.maxByOrNull { it.height }?.height ?: 0
        val snackBarPlaceables = subcompose(ScaffoldSlot2.Snackbar, snackbar).map {
            it.measure(looseConstraints)
        }

        val snackBarHeight = snackBarPlaceables.maxByOrNull { it.height }?.height ?: 0
        // If composing or measuring the bottom bar throws, the error is logged and an empty slot
        // under a different key is measured instead. This leaves an empty list and a bottom bar
        // height of 0.
        val bottomBarPlaceables = try {
            subcompose(ScaffoldSlot2.BottomBar) {
                CompositionLocalProvider(LocalFabPlacement provides null ){
                    bottomBar()
                }
            }.map {
                it.measure(looseConstraints)
            }
        } catch (e : Exception){
            // Falls back to an empty bottom slot when the bottom bar fails to measure
            ExceptionLogger.log(e)
            subcompose(ScaffoldSlot2.SAAVNBAR) {

            }.map {
                it.measure(looseConstraints)
            }
        }

        val bottomBarHeight = bottomBarPlaceables.maxByOrNull { it.height }?.height ?: 0

        // Lifts the snackbar above the bottom bar: with a 140 px bar and a 48 px snackbar it sits
        // 188 px above the bottom. With no snackbar the offset is 0.
        val snackBarOffset = if(snackBarHeight!=0) bottomBarHeight + snackBarHeight else 0

        // Content starts below the top bar and is capped at the remaining height, for example 2000
        // − 150 = 1850 px. Its bottom padding equals the bottom bar height, because the bar
        // overlaps the content's lower edge.
        val bodyContentPlaceable = subcompose(ScaffoldSlot2.MainContent) {
            content(
                PaddingValues(
                    bottom = bottomBarHeight.toDp()
                )
            )
        }.map { it.measure(looseConstraints.copy(maxHeight = layoutHeight - topBarHeight)) }

        // Placement order sets drawing order, so the bars and the snackbar draw over the content.
        layout(layoutWidth, layoutHeight) {
            bodyContentPlaceable.forEach {
                it.place(0, topBarHeight)
            }
            topBarPlaceables.forEach { it.place(0, 0) }
            snackBarPlaceables.forEach {
                it.place(0, layoutHeight - snackBarOffset)
            }

            bottomBarPlaceables.forEach {

                it.place(0, layoutHeight - (bottomBarHeight))
            }
        }
    }
}

/**
 * The Saver lets the drawer state survive saved-state restoration, and the same confirmStateChange
 * is passed to both the restored and the new state.
 */
@Composable
fun rememberDrawerState(
    initialValue: PanelState,
    confirmStateChange: (PanelState) -> Boolean = { true }
): SwipeableDrawerState {
    return rememberSaveable(saver = SwipeableDrawerState.Saver(confirmStateChange)) {
        SwipeableDrawerState(initialValue, confirmStateChange)
    }
}

/**
 * remember has no keys, so the first pair of states is kept and later different arguments are
 * ignored.
 */
@Composable
fun rememberScaffoldState(
    drawerState: SwipeableDrawerState = rememberDrawerState(PanelState.Closed),
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
): DrawerSnackbarState {
    return remember {
        DrawerSnackbarState(drawerState, snackbarHostState)
    }
}
