/*
 * Callback that launches awaitSheetCoroutine in the given scope and attaches HideSheetOnCompletion
 * to that job.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.n

import kotlinx.coroutines.launch

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

private class LaunchSheetWithCompletion(
    private val scope: CoroutineScope,
    private val sheetState: n,
    private val sheetVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            awaitSheetCoroutine(sheetState)
        }.invokeOnCompletion(HideSheetOnCompletion(sheetState, sheetVisible))
    }
}
