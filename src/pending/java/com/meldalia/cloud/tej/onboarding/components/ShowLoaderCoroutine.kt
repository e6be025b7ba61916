package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.SheetState

import unnamed.StateHolder2

private suspend fun showLoaderCoroutine(
    sheetState: SheetState,
    loadingState: StateHolder2<Boolean>
) {
    // The loader flag is set first, before the sheetState.c() call.
    setLoaderVisible(loadingState, true)
    sheetState.c()
}
