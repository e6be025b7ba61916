/*
 * Reads the email address from a user email result. Code 200 passes the bundle's emailId to the
 * callback and logs success, while any other code hands the raw bundle to showError.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser
import unnamed.LogUtils

class UserEmailReceiver(private val callback: JioUser.StringResultCallback?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultCode == 200) {
            // Without a bundle or a callback nothing is delivered, but the success log below still
            // runs.
            if (resultData != null && callback != null) {
                val emailId = resultData.getString("emailId")
                callback.onSuccess(emailId)
            }
            LogUtils.info(resultCode.toString() + "", "success")
        } else {
            if (callback != null) {
                callback.showError(resultData)
            }
        }
    }
}
