/*
 * Suspending wrapper that calls the view model's trouble-sign-in handler with the activity and
 * navigation controller, and silently skips the call when the activity is null.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.activity.ComponentActivity

import com.meldalia.cloud.tej.onboarding.viewmodel.LoginViewModel

import androidx.navigation.NavHostController

internal suspend fun troubleSignClickCoroutine(
    activity: ComponentActivity?,
    loginViewModel: LoginViewModel,
    navController: NavHostController
) {
    activity?.let { resolvedActivity ->
        loginViewModel.troubleSignClick(resolvedActivity, navController)
    }
}
