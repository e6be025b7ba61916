/*
 * Holds swipe state for a snackbar that can be revealed, pairing a SwipeableState over RevealState
 * with a SnackbarHostState and the nested scroll connection taken from that state. A Saver built
 * by createSaver stores only the current RevealState. It rebuilds the state from that value
 * together with the animation spec, change check and host state given to createSaver.
 */
package com.meldalia.cloud.tej.compose.helpers

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SwipeableDefaults
import androidx.compose.runtime.Stable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

@OptIn(ExperimentalMaterialApi::class)
@Stable
class SwipeableSnackbarState(
    initialValue: RevealState,
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    confirmStateChange: (RevealState) -> Boolean = ConfirmAllChanges.instance,
    val snackbarHostState: SnackbarHostState = SnackbarHostState()
) : SwipeableState<RevealState>(
    initialValue = initialValue,
    animationSpec = animationSpec,
    confirmStateChange = confirmStateChange
) {
    val nestedScrollConnection: NestedScrollConnection = this.PreUpPostDownNestedScrollConnection

    /**
     * True only when currentValue equals RevealState.Revealed.
     */
    val isRevealed: Boolean
        get() = currentValue == RevealState.Revealed

    /**
     * Custom Class to confirm state change
     */
    private class ConfirmAllChanges : (RevealState) -> Boolean {
        /**
         * Accepts every change, so by default no target state is vetoed.
         */
        override fun invoke(value: RevealState): Boolean = true

        companion object {
            val instance = ConfirmAllChanges()
        }
    }

    companion object {
        /**
         * The default [Saver] implementation for [SwipeableSnackbarState].
         */
        fun createSaver(
            animationSpec: AnimationSpec<Float>,
            confirmStateChange: (RevealState) -> Boolean,
            snackbarHostState: SnackbarHostState
        ): Saver<SwipeableSnackbarState, *> = Saver<SwipeableSnackbarState, RevealState>(
            save = CurrentValueSaver.instance,
            restore = {
                SwipeableSnackbarState(
                    it,
                    animationSpec,
                    confirmStateChange,
                    snackbarHostState
                )
            }
        )

        /**
         * Custom Class for Snackbar CurrentValueSaver
         */
        private class CurrentValueSaver : (SaverScope, SwipeableSnackbarState) -> RevealState? {
            // The return type allows null, which a Compose Saver takes to mean nothing is saved.
            override fun invoke(saverScope: SaverScope, snackbarState: SwipeableSnackbarState): RevealState? =
                snackbarState.currentValue

            companion object {
                val instance = CurrentValueSaver()
            }
        }
    }
}
