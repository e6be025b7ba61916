/*
 * Lifecycle observer that reacts only to the destroy event of the owner it is registered on,
 * calling the login view model's onDestroy; every other event is ignored.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.meldalia.cloud.tej.onboarding.viewmodel.LoginViewModel

import androidx.lifecycle.LifecycleOwner

private class LoginLifecycleObserver(private val viewModel: LoginViewModel) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> viewModel.onDestroy()
            else -> Unit
        }
    }
}
