/*
 * Closed set of two login-type states; LoginViewModel starts with DefaultLoginTypeState.
 */
package com.meldalia.cloud.tej.jcOnboarding.viewModel

sealed class LoginTypeState {
    object PersonalLoginTypeState : LoginTypeState()
    object DefaultLoginTypeState : LoginTypeState()
}
