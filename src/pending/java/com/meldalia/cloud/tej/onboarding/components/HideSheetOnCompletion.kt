package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.SheetState

import unnamed.StateHolder2

internal class HideSheetOnCompletion(
    private val sheetState: SheetState,
    private val sheetVisible: StateHolder2<Boolean>
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // Runs whatever the outcome. e is ignored, and only sheetState.l() decides.
        if (!sheetState.l()) {
            setSheetVisible(sheetVisible, false)
        }
    }
}
