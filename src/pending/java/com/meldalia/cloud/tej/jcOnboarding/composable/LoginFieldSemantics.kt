package com.meldalia.cloud.tej.jcOnboarding.composable

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import com.meldalia.cloud.tej.jcOnboarding.viewModel.BaseLoginViewModel

import unnamed.pr9
import unnamed.w99

class LoginFieldSemantics(
    private val viewModel: pr9<BaseLoginViewModel>
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * The view model is resolved on every call, so the label read is the one current at that
     * moment.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        val modelInstance = resolveTabItemViewModel(viewModel)
        w99.U(receiver, modelInstance.loginFields.label.value)
    }
}
