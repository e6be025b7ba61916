/*
 * Suspends until the given sheet state's hide() returns, ending the hide animation.
 */
package com.meldalia.cloud.tej.revampSharing.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun HideSheetCoroutine(sheetState: SheetState) {
    sheetState.hide()
}
