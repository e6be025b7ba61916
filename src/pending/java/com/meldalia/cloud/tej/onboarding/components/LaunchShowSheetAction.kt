package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.SheetState

import kotlinx.coroutines.launch

import unnamed.CoroutineScope
import unnamed.StateHolder2

private class LaunchShowSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val sheetVisible: StateHolder2<Boolean>
) : () -> Unit {
    /**
     * Runs showSheetCoroutine in its own coroutine, so the caller returns without suspending.
     */
    override fun invoke() {
        scope.launch {
            showSheetCoroutine(sheetState, sheetVisible)
        }
    }
}
