/*
 * Supplies the screen-reader label for the "Log in" heading, through one shared instance.
 */
package com.meldalia.cloud.tej.jcOnboarding.composable

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import androidx.compose.ui.semantics.contentDescription

class LoginButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    companion object {
        val instance = LoginButtonSemantics()
    }

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Must match the visible heading text in LoginButtonsContent.
        receiver.contentDescription = "Log in"
    }
}
