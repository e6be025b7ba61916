/*
 * Disposes the OTP screen's lifecycle effect: it stops the countdown flag, then detaches the
 * observer so later pause and resume events no longer restart the timer.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.meldalia.cloud.tej.onboarding.viewmodel.OTPVerifyVM

class OtpDisposeHandler(
    private val viewmodel: OTPVerifyVM,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver
): DisposableEffectResult {
    override fun dispose() {
        viewmodel.isRunning.value = false
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
