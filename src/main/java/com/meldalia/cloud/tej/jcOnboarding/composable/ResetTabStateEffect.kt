/*
 * Reloads the selected tab's data into the current tab model, then clears its entered text and
 * error flag. getOrNull skips setData for an index outside the list, and the fields are still
 * cleared. Any exception is logged and swallowed, which leaves the later steps undone.
 */
package com.meldalia.cloud.tej.jcOnboarding.composable

import com.meldalia.cloud.tej.jcOnboarding.viewModel.BaseLoginViewModel
import com.meldalia.cloud.tej.jcOnboarding.viewModel.LoginViewModel

import kotlin.collections.getOrNull

import unnamed.ExceptionLogger
import unnamed.CommonBean
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref

internal suspend fun ResetTabStateEffect(
    tabItemViewModel: State<BaseLoginViewModel>,
    tabs: Ref.ObjectRef<List<CommonBean>>,
    loginViewModel: LoginViewModel
) {
    val modelInstance = tabItemViewModel.value

    try {
        val index = loginViewModel.selectedTabState
        tabs.element.getOrNull(index)?.let { modelInstance.setData(it) }

        // Each field is written only when it differs from its empty value.
        if (modelInstance.enteredTextState.value.length > 0) {
            modelInstance.enteredTextState.value = ""
        }

        if (modelInstance.hasErrorState.value) {
            modelInstance.hasErrorState.value = false
        }
    } catch (e: Exception) {
        ExceptionLogger.log(e)
    }
}
