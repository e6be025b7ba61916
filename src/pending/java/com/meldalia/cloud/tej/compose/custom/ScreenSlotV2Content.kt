/*
 * Composes a full-size, centered screen slot that can host a bottom sheet, a full-width dialog and
 * a toast, each shown only while its own flag is true. Everything inside is laid out
 * left-to-right. sheetState and dialogState are plain values, so a sheet or dialog stays up until
 * the dismiss callbacks lead the caller to pass false. dragState gates horizontal dragging and is
 * handed to the drag-start handler.
 */
package com.meldalia.cloud.tej.compose.custom

import com.meldalia.cloud.tej.compose.custom.CustomModifier.Companion.conditional
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import unnamed.RootViewModel
import unnamed.EaseCurve
import unnamed.ScrollSpeed
import kotlinx.coroutines.CoroutineScope

@Composable
fun ScreenSlotV2Content(
    values: PaddingValues,
    useImePadding: Boolean,
    dragState: MutableState<Boolean>,
    sheetState: Boolean,
    onDismissRequestBottomSheet: () -> Unit,
    isDraggable: Boolean,
    dialogState: Boolean,
    onDismissRequestDialogSheet: () -> Unit,
    showToast: Boolean,
    sheetContent: (@Composable () -> Unit)?,
    dialogContent: (@Composable () -> Unit)?,
    rootViewModel: RootViewModel,
    coroutineScope: CoroutineScope
) {
    // Deltas go to the empty DragHeightListener, so dragging moves nothing; only the start and
    // stop callbacks act.
    val dragHeightListener = rememberDraggableState(DragHeightListener)
    // Screen height in pixels, e.g. 800 dp at density 2.75 gives 2200 px.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp.value * LocalDensity.current.density
    // Content is always laid out left-to-right, regardless of locale
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // draggable sits before padding, so the drag area also covers the padded edge; padding
        // drops to zero when bnbScrollVisibility is true. Drags count only while dragState is
        // false, and only after passing touch slop since startDragImmediately is false.
        Box(
            modifier = Modifier.conditional(useImePadding,
                ImePaddingModifier
            ).draggable(
                    state = dragHeightListener,
                    orientation = Orientation.Horizontal,
                    enabled = !dragState.value,
                    startDragImmediately = false,
                    onDragStarted = remember(screenHeight, dragState) {
                        // Remembered on screenHeight and dragState so the handler is rebuilt only
                        // when one of them changes.
                        SwipeDownDismissDetector(screenHeight, dragState)
                    },
                    onDragStopped = NoOpDragHandler,
                    reverseDirection = true
                )
                    .padding(if (bnbScrollVisibility) PaddingValues(0.dp) else values)
                    .fillMaxSize(), contentAlignment = Alignment.Center
        ) {
            if (sheetState) {
                // Opens expanded with the collapsed state skipped; isDraggable controls only
                // resizing, while the style's draggable flag stays false.
                BottomSheetDialog(
                    onDismissRequest = onDismissRequestBottomSheet,
                    sheetStyle = SheetStyle(
                        swipeable = true,
                        dismissible = true,
                        draggable = false,
                        layout = SheetLayout(
                            value = SheetLayout.SheetValue.Expanded,
                            resizable = isDraggable,
                            skipCollapsed = true
                        )
                    )
                ) {
                    // A null sheetContent still shows the sheet, just empty; the same holds for
                    // dialogContent.
                    sheetContent?.invoke()
                }
            }
            if (dialogState) {
                // usePlatformDefaultWidth = false lets dialogContent size its own width; back
                // press and outside taps both call onDismissRequestDialogSheet.
                Dialog(
                    onDismissRequest = onDismissRequestDialogSheet,
                    properties = DialogProperties(
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true,
                        usePlatformDefaultWidth = false
                    )
                ) {
                    dialogContent?.invoke()
                }
            }
            if (showToast) {
                val snackData = showJDSToast?.value
                // The toast needs showToast, non-null data and its showToast field; keeping this
                // block composed while that field turns false lets the exit slide play. Both
                // slides move by the full toast height at the bottom edge.
                if (snackData != null) AnimatedVisibility(
                    visible = showJDSToast?.value?.showToast ?: false, modifier = Modifier.align(
                    Alignment.BottomCenter),
                    enter = slideInVertically(
                        animationSpec = tween(
                            durationMillis = ScrollSpeed.MEDIUM.value,
                            easing = EaseCurve.JOYFUL_ENTRANCE_EASE.value
                        ), initialOffsetY = { it }
                    ),
                    exit = slideOutVertically(
                        animationSpec = tween(
                            durationMillis = ScrollSpeed.MEDIUM.value,
                            easing = EaseCurve.JOYFUL_EXIT_EASE.value
                        ),
                        targetOffsetY = { it })
                ) {
                    // Gets the snapshot read above, not a new read of showJDSToast.
                    ToastContent(
                        snackData = snackData,
                        rootViewModel = rootViewModel,
                        coroutineScope = coroutineScope
                    )
                }
            }
        }
    }
}
