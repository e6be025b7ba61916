/*
 * Turns a service result into a CloudStore completion call: code 45678 triggers onSuccess, and any
 * other code triggers onFault with the bundled exception.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.CloudStore

class ActionCompletionReceiver(val listener: CloudStore.CompletionCallback?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // A null listener also lands in this branch, so the bundle is read but no callback runs.
        if (listener == null || resultCode != 45678) {
            var exception: JioTejException? = null
            if (resultData != null) {
                val ex = resultData.getSerializable("JIOSERVICE_EXCEPTION")
                if (ex is JioTejException) {
                    exception = ex
                }
            }
            listener?.onFault(exception)
        } else {
            listener.onSuccess()
        }
    }
}
