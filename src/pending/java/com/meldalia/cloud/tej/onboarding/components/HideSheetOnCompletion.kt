/*
 * Completion handler that writes false to the sheet visibility state through setSheetVisible when
 * l on the sheet state returns false, whatever throwable it receives.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.material3.n

import androidx.compose.runtime.MutableState

internal class HideSheetOnCompletion(
    private val sheetState: n,
    private val sheetVisible: MutableState<Boolean>
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        if (!sheetState.l()) {
            setSheetVisible(sheetVisible, false)
        }
    }
}
