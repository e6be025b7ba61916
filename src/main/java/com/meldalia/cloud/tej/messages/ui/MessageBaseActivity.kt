/*
 * Gives message activities a shared RxJava CompositeDisposable and a synchronized list of bound
 * service connections. Both are released in onDestroy before the superclass runs.
 */
package com.meldalia.cloud.tej.messages.ui

import android.content.ServiceConnection

import com.meldalia.cloud.tej.client.app.BaseCompatActivity

import java.util.ArrayList
import java.util.Collections

import io.reactivex.disposables.CompositeDisposable

abstract class MessageBaseActivity  :
    BaseCompatActivity() {
    protected val disposables: CompositeDisposable = CompositeDisposable()
    val serviceConnections: MutableList<ServiceConnection>?
    fun disposeServiceConnections() {
        if (serviceConnections != null) {
            // A synchronized list must be locked by hand while it is iterated; each connection is
            // unbound, then the list is emptied.
            synchronized(serviceConnections) {
                for (serviceConnection in serviceConnections) {
                    unbindService(serviceConnection)
                }
            }
            serviceConnections.clear()
        }
    }

    init {
        serviceConnections = Collections.synchronizedList(ArrayList())
    }

    override fun onDestroy() {
        if (!disposables.isDisposed) disposables.dispose()
        disposeServiceConnections()
        super.onDestroy()
    }
}
