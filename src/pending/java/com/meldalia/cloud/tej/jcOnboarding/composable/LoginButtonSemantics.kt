package com.meldalia.cloud.tej.jcOnboarding.composable

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import unnamed.w99

/**
 * Shared single instance passes the same fixed label as the visible "Log in" text.
 */
class LoginButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    companion object {
        val instance = LoginButtonSemantics()
    }

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        w99.U(receiver, "Log in")
    }
}
