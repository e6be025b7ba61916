/*
 * Handles each edit of the login text field against whichever view model the State holds when the
 * edit happens. An edit is stored only if the regex finds no match anywhere in it. When
 * editableTextLength is above zero, the edit must also fit that length: with a limit of 10, an
 * 11-character value is dropped and the old text stays.
 */
package com.meldalia.cloud.tej.jcOnboarding.composable

import com.meldalia.cloud.tej.jcOnboarding.viewModel.BaseLoginViewModel

import kotlin.text.Regex

import androidx.compose.runtime.State

class EnteredTextHandler(
    private val regex: Regex,
    private val viewModel: State<BaseLoginViewModel>
) : (String) -> Unit {
    override fun invoke(value: String) {
        val modelInstance = viewModel.value
        // Input matching the regex is rejected; a positive length also caps the input
        if (modelInstance.editableTextLength.value > 0) {
            if (value.length <= modelInstance.editableTextLength.value && !regex.containsMatchIn(value)) {
                modelInstance.enteredTextState.value = value
            }
        } else {
            if (!regex.containsMatchIn(value)) {
                modelInstance.enteredTextState.value = value
            }
        }
        // Runs for rejected edits too, so any keystroke hides the error.
        modelInstance.hasErrorState.value = false
    }
}
