/*
 * Holds the open or closed position of a swipeable drawer by delegating to a SwipeableV2State, and
 * exposes its current value, its offset and an animated close. The companion Saver stores only the
 * current PanelState, so the confirmStateChange callback must be passed in again when the state is
 * restored.
 */
package com.meldalia.cloud.tej.compose.drawer

import androidx.compose.runtime.Stable
import androidx.compose.runtime.saveable.Saver
import unnamed.PanelState

@Stable
class SwipeableDrawerState(
    initialValue: PanelState,
    confirmStateChange: (PanelState) -> Boolean = { true },
) {
    internal val swipeableState: SwipeableV2State<PanelState> =
        SwipeableV2State(
            initialValue = initialValue,
            animationSpec = AnimationSpec,
            confirmValueChange = confirmStateChange,
            velocityThreshold = DrawerVelocityThreshold
        )

    suspend fun animateToClosed() {
        swipeableState.animateTo(PanelState.Closed)
    }

    val currentState: PanelState
        get() = swipeableState.currentValue

    val isOpen: Boolean
        get() = currentState == PanelState.Open

    val offset: Float
        get() = swipeableState.requireOffset()

    companion object {
        fun Saver(
            confirmStateChange: (PanelState) -> Boolean
        ): Saver<SwipeableDrawerState, PanelState> {
            // Restoring builds a new state that starts at the saved PanelState.
            return Saver(
                save = { state -> state.currentState },
                restore = {
                    SwipeableDrawerState(initialValue = it, confirmStateChange = confirmStateChange)
                }
            )
        }
    }
}
