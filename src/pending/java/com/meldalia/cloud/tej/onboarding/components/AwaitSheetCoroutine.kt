/*
 * Suspending helper that only calls k on the given sheet state.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.SheetState

internal suspend fun awaitSheetCoroutine(sheetState: SheetState) {
    sheetState.k()
}
