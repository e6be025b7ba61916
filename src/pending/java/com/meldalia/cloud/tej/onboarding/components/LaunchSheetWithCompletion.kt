package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.SheetState

import kotlinx.coroutines.launch

import unnamed.CoroutineScope
import unnamed.StateHolder2

private class LaunchSheetWithCompletion(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val sheetVisible: StateHolder2<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The handler also runs on cancellation or failure, so sheetVisible is still checked
        // afterwards.
        scope.launch {
            awaitSheetCoroutine(sheetState)
        }.invokeOnCompletion(HideSheetOnCompletion(sheetState, sheetVisible))
    }
}
