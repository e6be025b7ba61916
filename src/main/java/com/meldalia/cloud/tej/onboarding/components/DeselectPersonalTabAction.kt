/*
 * No-argument callback that marks the personal button unselected by passing false to the login
 * view model.
 */
package com.meldalia.cloud.tej.onboarding.components

import com.meldalia.cloud.tej.onboarding.viewmodel.LoginViewModel

internal class DeselectPersonalTabAction(private val model: LoginViewModel) : () -> Unit {
    override fun invoke() {
        model.isPersonalButtonSelected(false)
    }
}
