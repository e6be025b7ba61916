/*
 * Callback that launches showSheetCoroutine in the given scope. The visibility flag becomes true
 * before c runs on the sheet state, and the job is not kept.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.n

import kotlinx.coroutines.launch

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

private class LaunchShowSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: n,
    private val sheetVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            showSheetCoroutine(sheetState, sheetVisible)
        }
    }
}
