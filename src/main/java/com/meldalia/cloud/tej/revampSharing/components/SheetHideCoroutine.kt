/*
 * Suspending wrapper that calls hide() on the given sheet state and returns afterwards.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun SheetHideCoroutine(sheetState: SheetState) {
  sheetState.hide()
}
