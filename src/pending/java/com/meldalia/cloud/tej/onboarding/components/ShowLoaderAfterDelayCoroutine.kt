package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.SheetState

import unnamed.StateHolder2

private suspend fun showLoaderAfterDelayCoroutine(
    sheetState: SheetState,
    loadingState: StateHolder2<Boolean>
) {
    // The flag is set before sheetState.c(), the same order as showLoaderCoroutine.
    setLoaderVisible(loadingState, true)
    sheetState.c()
}
