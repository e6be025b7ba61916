/*
 * When a result arrives, stops the logout service, then passes the same code and bundle on to the
 * wrapped receiver if one was given.
 */
package com.meldalia.cloud.tej.amiko.util

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

class LogoutResultForwarder(private val context: Context?, private val resultReceiver: ResultReceiver?, handler: Handler) : JioResultReceiver(handler) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // A non-null context is required here, because a null one throws before anything is
        // forwarded.
        JioDriveAPI.logoutStopService(context!!)
        if (resultReceiver != null) {
            resultReceiver!!.send(resultCode, resultData)
        }
    }
}
