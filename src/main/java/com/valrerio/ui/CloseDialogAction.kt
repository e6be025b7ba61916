/*
 * Used as a no-argument callback that hides the dialog by setting the shared flag to false.
 */
package com.valrerio.ui

import androidx.compose.runtime.MutableState

/**
 * Class: CloseDialogAction
 *
 * Closes the dialog.
 */
internal class CloseDialogAction(
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
