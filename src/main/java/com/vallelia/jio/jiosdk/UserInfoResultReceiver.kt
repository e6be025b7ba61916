/*
 * Sends the bundle's "result" string to onSuccess on result code 200. On any other code it passes
 * the whole bundle to showError.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

class UserInfoResultReceiver(val callback: JioUser.StringResultCallback?)
    : JioResultReceiver.ResultListener {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if(resultCode == 200) {
            // On code 200, a null bundle reaches neither method.
            resultData?.let {
                callback?.onSuccess(it.getString("result"))
            }
        } else {
            callback?.showError(resultData)
        }
    }
}
