/*
 * Holds the Compose state that login screens share: label, hint, error, network-error and button
 * text holders, the entered text, an error flag, a loader flag, and LiveData flags that ask the UI
 * for SMS or contact permission. A CommonBean is handed in through setData, which subclasses may
 * override. LoginType turns an action string into a personal or enterprise login and falls back to
 * EMPTY.
 */
package com.meldalia.cloud.tej.jcOnboarding.viewModel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.meldalia.cloud.tej.compose.extentions.getTextById
import androidx.lifecycle.MutableLiveData
import unnamed.CommonBean
import unnamed.LoginKeys
import unnamed.StringResourceIds2
import androidx.lifecycle.ViewModel

abstract class BaseLoginViewModel : ViewModel() {

    var commonBean: CommonBean? = null

    /**
     * Built on first access, so the getTextById lookup for the button text runs at that point and
     * not when the view model is constructed.
     */
    val loginFields: LoginFields by lazy { LoginFields() }

    /**
     * Starts at -1, a value that no real text length can take.
     */
    val editableTextLength = mutableStateOf(-1)
    private val errorTextState = mutableStateOf("")
    /**
     * Reads and writes go through errorTextState, so composables that read errorText recompose
     * when it changes.
     */
    var errorText: String
        get() = errorTextState.value
        set(value) {
            errorTextState.value = value
        }

    val enteredTextState = mutableStateOf("")
    val hasErrorState = mutableStateOf(false)
    val buttonLoaderState = mutableStateOf(false)
    /**
     * Starts as false, while the contact flag below is created with no value, so its observers
     * receive nothing until a value is posted.
     */
    val requestForReadSmsPermissionLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    val requestForContactPermissionLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    open fun setData(commonBean: CommonBean) {
        this.commonBean = commonBean
    }

    enum class LoginType(private val callByActionValue: String) {
        PERSONAL(LoginKeys.personalLoginKey), ENTERPRISE(LoginKeys.enterpriseLoginKey), EMPTY("");

        companion object {
            /**
             * Example: a text equal to LoginKeys.personalLoginKey gives PERSONAL, and any
             * unmatched text gives EMPTY.
             */
            fun fromActionValue(text: String): LoginType = when (text) {
                PERSONAL.callByActionValue -> PERSONAL
                ENTERPRISE.callByActionValue -> ENTERPRISE
                else -> EMPTY
            }
        }
    }

    /**
     * Each instance makes its own state holders, so data-class equality compares those holder
     * objects.
     */
    data class LoginFields(
        val labelTextState: MutableState<String> = mutableStateOf(""),
        val hintTextState: MutableState<String> = mutableStateOf(""),
        val errorTextState: MutableState<String> = mutableStateOf(""),
        val networkErrorState: MutableState<String> = mutableStateOf(""),
        val btnTextState: MutableState<String> = mutableStateOf(getTextById(StringResourceIds2.login))
    )
}
