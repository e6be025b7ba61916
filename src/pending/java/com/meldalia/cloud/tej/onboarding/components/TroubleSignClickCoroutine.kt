package com.meldalia.cloud.tej.onboarding.components

import androidx.activity.ComponentActivity

import com.meldalia.cloud.tej.onboarding.viewmodel.LoginViewModel

import unnamed.NavController2

internal suspend fun troubleSignClickCoroutine(
    activity: ComponentActivity?,
    loginViewModel: LoginViewModel,
    navController: NavController2
) {
    // A null activity skips the call silently, and nothing reaches the view model.
    activity?.let { resolvedActivity ->
        loginViewModel.troubleSignClick(resolvedActivity, navController)
    }
}
