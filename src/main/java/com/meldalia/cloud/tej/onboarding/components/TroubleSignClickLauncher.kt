/*
 * No-argument click callback that starts troubleSignClickCoroutine in the supplied scope, so the
 * click returns at once while the work runs there.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.activity.ComponentActivity

import com.meldalia.cloud.tej.onboarding.viewmodel.LoginViewModel

import kotlinx.coroutines.launch

import kotlinx.coroutines.CoroutineScope
import androidx.navigation.NavHostController

private class TroubleSignClickLauncher(
    private val scope: CoroutineScope,
    private val activity: ComponentActivity?,
    private val loginViewModel: LoginViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // The launched job is not kept, so only the scope decides its lifetime and cancellation.
        scope.launch {
            troubleSignClickCoroutine(activity, loginViewModel, navController)
        }
    }
}
