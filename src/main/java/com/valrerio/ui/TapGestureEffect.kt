/*
 * Runs as a pointer-input body. It builds the gesture callbacks from shared Compose state and the
 * activity, then stays suspended in detectTapGestures for as long as the pointer scope is active.
 */
package com.valrerio.ui

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input body that wires long-press, press and tap handlers into detectTapGestures.
 */
suspend fun TapGestureEffect(
    pointerScope: PointerInputScope,
    isLocked: State<Boolean>,
    activity: SpotlightDetailActivity,
    showControls: MutableState<Boolean>,
    progress: State<Float>,
    context: Context,
    controlsVisible: MutableState<Boolean>
) {
    // The onPress callback runs on every press and suspends in tryAwaitRelease until the finger
    // lifts. On a long press, onLongPress pauses first and the later release resumes. On a short
    // tap, onTap toggles the controls instead. The callbacks share the same state holders, so
    // changes made by one are seen by the others.
    pointerScope.detectTapGestures(
        onLongPress = LongPressStartHandler(
            isLocked = isLocked,
            activity = activity,
            showControls = showControls,
            progress = progress
        ),
        onPress = { offset: Offset ->
            onLongPressRelease(
                offset = offset,
                isLocked = isLocked,
                activity = activity,
                showControls = showControls,
                context = context,
                progress = progress
            )
        },
        onTap = TapHandler(
            isLocked = isLocked,
            controlsVisible = controlsVisible,
            activity = activity,
            showControls = showControls,
            context = context
        )
    )
}
