/*
 * Maps a result with no payload to the callback: code 200 calls onSuccess, and any other code
 * passes the raw bundle to showError.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

import unnamed.LogUtils

class VoidResultReceiver(private val callback: JioUser.VoidResultCallback?) : JioResultReceiver.ResultListener {


    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        when (resultCode) {
            200 -> {
                callback?.onSuccess()
                // The success log is written even when no callback was given.
                LogUtils.info("" + resultCode, "success")
            }
            else -> {
                callback?.showError(resultData)
            }
        }
    }
}
