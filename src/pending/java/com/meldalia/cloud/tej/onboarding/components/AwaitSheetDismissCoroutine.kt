/*
 * Private suspending helper that only calls k on the given sheet state.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.SheetState

private suspend fun awaitSheetDismissCoroutine(sheetState: SheetState) {
    sheetState.k()
}
