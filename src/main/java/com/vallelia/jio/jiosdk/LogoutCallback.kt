/*
 * Reports a logout result to JioDriveAPI with the listener; only the result code is passed and the
 * bundle is dropped.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

import unnamed.SimpleJioTejListener

class LogoutCallback(private val callback: SimpleJioTejListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfLogout(resultCode, callback)
    }
}
