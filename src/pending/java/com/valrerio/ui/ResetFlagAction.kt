package com.valrerio.ui

import unnamed.StateHolder2

/**
 * Class: ResetFlagAction
 *
 * Dismisses the dialog and resets the dialog flag.
 */
internal class ResetFlagAction(
    private val showDialog: StateHolder2<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Only the flag changes; the chosen action value is left as is.
        showDialog.value = false
    }
}
