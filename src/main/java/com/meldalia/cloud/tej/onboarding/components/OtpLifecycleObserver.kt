/*
 * Links host lifecycle events to the OTP timer flag. ON_PAUSE sets isRunning false and ON_RESUME
 * sets it true, and each change re-triggers the screen's LaunchedEffect that starts the timer;
 * other events are ignored.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.meldalia.cloud.tej.onboarding.viewmodel.OTPVerifyVM

class OtpLifecycleObserver(private val viewmodel: OTPVerifyVM) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                viewmodel.isRunning.value = false
            }
            Lifecycle.Event.ON_RESUME -> {
                viewmodel.isRunning.value = true
            }
            else -> {}
        }
    }
}
