/*
 * Sets the field's accessibility description to the label text of the login view model.
 */
package com.meldalia.cloud.tej.jcOnboarding.composable

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import com.meldalia.cloud.tej.jcOnboarding.viewModel.BaseLoginViewModel

import androidx.compose.runtime.State
import androidx.compose.ui.semantics.contentDescription

class LoginFieldSemantics(
    private val viewModel: State<BaseLoginViewModel>
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The State is read here rather than in the constructor, so the label follows the model
        // the State holds now.
        val modelInstance = viewModel.value
        receiver.contentDescription = modelInstance.loginFields.labelTextState.value
    }
}
