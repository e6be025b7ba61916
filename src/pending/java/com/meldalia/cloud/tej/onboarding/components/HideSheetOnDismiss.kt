package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.SheetState

import unnamed.StateHolder2

private class HideSheetOnDismiss(
    private val sheetState: SheetState,
    private val loadingState: StateHolder2<Boolean>
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // Clears the loading flag, not sheet visibility, and only while sheetState.l() is false.
        if (!sheetState.l()) {
            setLoaderVisible(loadingState, false)
        }
    }
}
