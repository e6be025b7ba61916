package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.n

/**
 * Same single sheetState.k() call as awaitSheetCoroutine.
 */
private suspend fun awaitSheetDismissCoroutine(sheetState: n) {
    sheetState.k()
}
