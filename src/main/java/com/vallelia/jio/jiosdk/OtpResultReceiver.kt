/*
 * Maps an OTP request result to the callback: code 200 signals success, and any other code passes
 * the raw bundle to showError.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

import unnamed.LogUtils

class OtpResultReceiver(private val callback: JioUser.OtpCallback?) : JioResultReceiver.ResultListener {


    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        when (resultCode) {
            200 -> {
                callback?.onOtpSuccess()
                // The success log is written even when the callback is null.
                LogUtils.info("" + resultCode, "success")
            }
            else -> {
                callback?.showError(resultData)
            }
        }
    }
}
