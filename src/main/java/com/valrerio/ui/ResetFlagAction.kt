package com.valrerio.ui

import androidx.compose.runtime.MutableState

/**
 * Class: ResetFlagAction
 *
 * Dismisses the dialog and resets the dialog flag.
 */
internal class ResetFlagAction(
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Only the flag changes; the chosen action value is left as is.
        showDialog.value = false
    }
}
