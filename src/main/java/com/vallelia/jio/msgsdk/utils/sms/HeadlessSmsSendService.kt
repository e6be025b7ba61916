/*
 * Service stub that logs an error on every bind request and returns a null binder instead of an
 * interface.
 */
package com.vallelia.jio.msgsdk.utils.sms

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

class HeadlessSmsSendService : Service() {

    companion object {
        private const val TAG = "HeadlessSmsSendService"
    }

    override fun onBind(intent: Intent) : IBinder? {
        Log.e(TAG, "This is just a dummy service")
        return null
    }

}
