/*
 * Sets the loading flag to true before calling c on the sheet state.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.n

import androidx.compose.runtime.MutableState

private suspend fun showLoaderCoroutine(
    sheetState: n,
    loadingState: MutableState<Boolean>
) {
    setLoaderVisible(loadingState, true)
    sheetState.c()
}
