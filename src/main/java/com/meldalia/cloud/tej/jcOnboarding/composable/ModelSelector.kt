/*
 * Picks the view model for the current tab name and writes it into collector.
 */
package com.meldalia.cloud.tej.jcOnboarding.composable

import com.meldalia.cloud.tej.jcOnboarding.viewModel.BaseLoginViewModel
import com.meldalia.cloud.tej.jcOnboarding.viewModel.DefaultLoginViewModel
import com.meldalia.cloud.tej.jcOnboarding.viewModel.SecondaryLoginViewModel

import androidx.compose.runtime.MutableState

import androidx.compose.runtime.State

suspend fun ModelSelector(
    personalModel: SecondaryLoginViewModel,
    enterpriseModel: DefaultLoginViewModel,
    tabName: State<String>,
    collector: MutableState<BaseLoginViewModel>
) {
    // Both PERSONAL and any other LoginType from fromActionValue lead to personalModel, so only
    // ENTERPRISE selects enterpriseModel.
    val modelInstance = when(BaseLoginViewModel.LoginType.fromActionValue(tabName.value)) {
        BaseLoginViewModel.LoginType.PERSONAL -> personalModel
        BaseLoginViewModel.LoginType.ENTERPRISE -> enterpriseModel
        else -> personalModel
    }
    collector.value = modelInstance

}
