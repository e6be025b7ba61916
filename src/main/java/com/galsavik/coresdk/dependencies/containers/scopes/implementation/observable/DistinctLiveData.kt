/*
 * A MutableLiveData that drops a value equal to the last one it accepted, unless canUpdateAlways
 * is set. Each accepted value is handed to super.setValue inside a coroutine on the main
 * dispatcher, so delivery happens after setValue returns.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation.observable

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AppLogger

class DistinctLiveData<T> : MutableLiveData<T>() {
    var canUpdateAlways = false
    private var isInitialized = false
    private var previousValue: T? = null

    // After the first value, equal values are dropped unless canUpdateAlways is set; updates go out on the main thread
    override fun setValue(value: T?) {
        // The flag is read before it is set, so the very first call always passes, even when its
        // value equals the initial null previousValue.
        val isInitialized = this.isInitialized
        if (!isInitialized) {
            this.isInitialized = true
        }
        if (!isInitialized || canUpdateAlways || value != previousValue) {
            previousValue = value
            GlobalScope.launch(Dispatchers.Main) {
                super.setValue(value)
            }
            AppLogger.log("AppStateObservable", "distinctUntilChanged update sent")
        } else {
            AppLogger.log("AppStateObservable", "distinctUntilChanged update blocked")
        }
    }

}
