package com.meldalia.cloud.tej.onboarding.viewmodel

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.navigation.NavController
import unnamed.DeviceRegistrationHelper

/**
 * After a social sign-in registered the device: the sign-in goes on to the home screen (or the
 * two-factor step), as the OTP sign-in does on success.
 */
class LoginRegistrationCallback(
    private val viewModel: LoginViewModel,
    private val activity: ComponentActivity,
    private val navController: NavController,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val secondLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : DeviceRegistrationHelper.DeviceRegistrationListener {
    override fun onDeviceRegistrationSuccess(isTagActivity: Boolean) {
        viewModel.goToHome(activity, navController, launcher, secondLauncher)
    }
}
