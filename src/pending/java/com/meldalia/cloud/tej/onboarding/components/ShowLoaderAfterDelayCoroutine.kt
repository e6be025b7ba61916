/*
 * Sets the loading flag to true first, then suspends on c of the sheet state.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.n

import androidx.compose.runtime.MutableState

private suspend fun showLoaderAfterDelayCoroutine(
    sheetState: n,
    loadingState: MutableState<Boolean>
) {
    setLoaderVisible(loadingState, true)
    sheetState.c()
}
