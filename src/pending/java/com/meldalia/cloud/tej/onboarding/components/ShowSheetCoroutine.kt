package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.SheetState

import unnamed.StateHolder2

internal suspend fun showSheetCoroutine(
    sheetState: SheetState,
    sheetVisible: StateHolder2<Boolean>
) {
    // The visibility flag goes true before sheetState.c() is called, not after.
    setSheetVisible(sheetVisible, true)
    sheetState.c()
}
