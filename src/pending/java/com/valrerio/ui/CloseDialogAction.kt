package com.valrerio.ui

import unnamed.StateHolder2

/**
 * Class: CloseDialogAction
 *
 * Closes the dialog.
 */
internal class CloseDialogAction(
    private val showDialog: StateHolder2<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Leaves the action and paused state untouched; only the dialog flag clears.
        showDialog.value = false
    }
}
