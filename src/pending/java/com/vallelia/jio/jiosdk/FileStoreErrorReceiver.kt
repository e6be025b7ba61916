/*
 * Reports a file store result: code 45678 counts as handled, and any other outcome becomes a fault
 * carrying the service exception when the bundle holds one.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

import unnamed.FileStore

class FileStoreErrorReceiver(private val listener: FileStore.ResultListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Without a listener, code 45678 falls through to the fault path, where the null-safe call
        // does nothing.
        if (listener != null && resultCode == 45678) {
            listener.onHandled()
            return
        }
        var error: JioTejException? = null
        // A value of another type leaves the error null, so onFault receives null.
        if (resultData?.getSerializable("JIOSERVICE_EXCEPTION") != null) {
            if (resultData.getSerializable("JIOSERVICE_EXCEPTION") is JioTejException)
                error = resultData.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?
        }
        listener?.onFault(error)

    }
}
