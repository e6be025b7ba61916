package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.n

/**
 * Thin suspend wrapper around sheetState.k(), launched by LaunchSheetWithCompletion.
 */
internal suspend fun awaitSheetCoroutine(sheetState: n) {
    sheetState.k()
}
