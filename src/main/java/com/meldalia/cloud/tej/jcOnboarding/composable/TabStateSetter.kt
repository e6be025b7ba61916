/*
 * Passes a tab index unchanged to LoginViewModel.setTabState.
 */
package com.meldalia.cloud.tej.jcOnboarding.composable

import com.meldalia.cloud.tej.jcOnboarding.viewModel.LoginViewModel

class TabStateSetter(
    private val viewModel: LoginViewModel
) : (Int) -> Unit {
    override fun invoke(tabIndex: Int) {
        viewModel.setTabState(tabIndex)
    }
}
