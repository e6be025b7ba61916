package com.meldalia.cloud.tej.jcOnboarding.composable

import com.meldalia.cloud.tej.jcOnboarding.viewModel.BaseLoginViewModel
import com.meldalia.cloud.tej.jcOnboarding.viewModel.LoginViewModel

import kotlin.collections.getOrNull

import unnamed.ExceptionLogger
import unnamed.TabItem
import unnamed.ml8
import unnamed.pu6
import unnamed.pr9

internal suspend fun ResetTabStateEffect(
    tabItemViewModel: pr9<BaseLoginViewModel>,
    tabs: ml8<List<TabItem>>,
    loginViewModel: LoginViewModel
) {
    val modelInstance = resolveTabItemViewModel(tabItemViewModel)

    try {
        val index = loginViewModel.selectedTabState
        // With getOrNull, an out-of-range index skips setData instead of throwing.
        tabs.a.getOrNull(index)?.let { modelInstance.setData(it) }

        // Writes only when there is text to clear.
        if (modelInstance.enteredTextState.value.length > 0) {
            modelInstance.enteredTextState.value = ""
        }

        if (modelInstance.hasErrorState.value) {
            pu6.a(modelInstance.hasErrorState)
        }
    } catch (e: Exception) {
        ExceptionLogger.log(e)
    }
}
