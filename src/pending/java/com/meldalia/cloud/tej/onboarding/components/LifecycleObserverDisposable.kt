/*
 * Disposable that, on dispose, calls d on the owner's lifecycle with the stored observer. It never
 * registers the observer itself.
 */
package com.meldalia.cloud.tej.onboarding.components

import androidx.lifecycle.LifecycleEventObserver

import unnamed.Disposable2
import androidx.lifecycle.LifecycleOwner

private class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : Disposable2 {
    override fun dispose() {
        lifecycleOwner.getLifecycle().d(observer)
    }
}
