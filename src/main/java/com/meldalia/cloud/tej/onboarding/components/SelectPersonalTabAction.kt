/*
 * No-argument callback that marks the personal button selected by passing true to the login view
 * model.
 */
package com.meldalia.cloud.tej.onboarding.components

import com.meldalia.cloud.tej.onboarding.viewmodel.LoginViewModel

internal class SelectPersonalTabAction(private val model: LoginViewModel) : () -> Unit {
    override fun invoke() {
        model.isPersonalButtonSelected(true)
    }
}
