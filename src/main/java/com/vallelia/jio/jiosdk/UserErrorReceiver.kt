/*
 * Splits a result into success for code 200 and an error for any other code, passing the raw
 * bundle to showError.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser
import unnamed.LogUtils

class UserErrorReceiver(val listener: JioUser.VoidResultCallback?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultCode==200){
            listener?.onSuccess()
            // The log line runs even when the listener is null.
            LogUtils.info("$resultCode", "success")
        }else{
            listener?.showError(resultData)
        }
    }
}
