package com.meldalia.cloud.tej.jcOnboarding.composable

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import androidx.compose.ui.semantics.contentDescription

/**
 * Shared single instance passes the same fixed label as the visible "to BrateRia" text.
 */
class BrateRiaSemantics : (SemanticsPropertyReceiver) -> Unit {
    companion object {
        val instance = BrateRiaSemantics()
    }

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "to BrateRia"
    }
}
