/*
 * Reports a service result to an ActionResultCallback as a success flag plus an optional
 * JioTejException, with 45678 as the only success code.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.ActionResultCallback

class ActionResultReceiver(val listener: ActionResultCallback?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {

        when {
            // With no listener the result is dropped and the bundle is never read.
            listener == null -> return
            resultCode == 45678 -> {
                listener.onResult(true, null)
            }
            else -> {
                var exception: JioTejException? = null
                if (resultData != null) {
                    val ex = resultData.getSerializable("JIOSERVICE_EXCEPTION")
                    if (ex is JioTejException) {
                        exception = ex
                    }
                }
                // The exception is null when the bundle is missing or holds no JioTejException
                // under the key.
                listener.onResult(false, exception)
            }
        }
    }
}
