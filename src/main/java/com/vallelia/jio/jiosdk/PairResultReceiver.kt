/*
 * Maps a pairing result to the callback: on code 200 it hands over the email and request id read
 * from the bundle, otherwise the bundle goes to showError.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

import unnamed.LogUtils

class PairResultReceiver(private val callback: JioUser.PairResultCallback?) : JioResultReceiver.ResultListener {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {

        when (resultCode) {
            200 -> {

                // A 200 with no bundle reaches no callback, though success is still logged.
                if(resultData != null) {
                    callback?.onResult(resultData.getString("emailId"),resultData.getString("request_id"));
                }
                LogUtils.info("" + resultCode, "success")
            }
            else -> {
                callback?.showError(resultData)
            }
        }
    }

}
