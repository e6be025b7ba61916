/*
 * Dispatches a chosen auth provider to the matching login path on the login view model. The cloud
 * option opens a fragment and logs an onboarding event. The Google and Facebook options run only
 * when an activity is present, then hide the bottom sheet by writing false to the shared
 * visibility state. Any other provider does nothing.
 */
package com.meldalia.cloud.tej.onboarding.components

import android.content.Context
import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

import com.meldalia.cloud.tej.onboarding.viewmodel.LoginViewModel

import unnamed.AuthProvider
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.navigation.NavHostController
import androidx.compose.runtime.MutableState

internal class LoginPopupTypeHandler(
    private val loginViewModel: LoginViewModel,
    private val activity: ComponentActivity?,
    private val context: Context,
    private val navController: NavHostController,
    private val signInLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val recoveryLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val permissionsLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val sheetVisible: MutableState<Boolean>
) : (AuthProvider) -> Unit {
    override fun invoke(loginPopupType: AuthProvider) {
        when (loginPopupType) {
            AuthProvider.JIO_CLOUD -> {
                // Runs even when activity is null, because the view model receives the nullable
                // value unchanged.
                loginViewModel.openFragment(activity)
                // The event map holds a single Mode entry that tags which login path was taken.
                val eventMap = hashMapOf(Pair("Mode", "Nimbus PC"))
                loginViewModel.logOnBoardScreenEvent(context, "User_App_Login", eventMap)
            }
            AuthProvider.GOOGLE -> {
                // With a null activity nothing runs, and the sheet stays visible.
                activity?.let { resolvedActivity ->
                    loginViewModel.initiatePermissionCheck(
                        resolvedActivity,
                        18,
                        navController,
                        signInLauncher,
                        recoveryLauncher,
                        permissionsLauncher,
                        permissionLauncher
                    )
                    // Cleared only after the permission check call returns, so the sheet stays up
                    // if that call throws.
                    sheetVisible.value = false
                }
            }
            AuthProvider.FACEBOOK -> {
                activity?.let { resolvedActivity ->
                    loginViewModel.startFacebookLogin(resolvedActivity)
                    // Same ordering as the Google branch: the sheet is hidden only after the login
                    // call returns normally.
                    sheetVisible.value = false
                }
            }
            else -> Unit
        }
    }
}
