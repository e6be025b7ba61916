/*
 * Marks the sheet visible through setSheetVisible, then calls c on the sheet state. The flag is
 * already true while c runs.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.n

import androidx.compose.runtime.MutableState

internal suspend fun showSheetCoroutine(
    sheetState: n,
    sheetVisible: MutableState<Boolean>
) {
    setSheetVisible(sheetVisible, true)
    sheetState.c()
}
