/*
 * Completion handler that writes false to the loading state through setLoaderVisible when l on the
 * sheet state returns false, ignoring the throwable.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.n

import androidx.compose.runtime.MutableState

private class HideSheetOnDismiss(
    private val sheetState: n,
    private val loadingState: MutableState<Boolean>
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        if (!sheetState.l()) {
            setLoaderVisible(loadingState, false)
        }
    }
}
