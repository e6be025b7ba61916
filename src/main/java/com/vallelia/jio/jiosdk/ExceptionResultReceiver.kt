/*
 * Looks up the Serializable stored under "JIOSERVICE_EXCEPTION" in the result bundle and checks
 * whether it is a JioTejException. The result code is not read, and a null bundle skips the
 * lookup.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

import unnamed.HomeScreen

class ExceptionResultReceiver(callback: HomeScreen.HomeScreenListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultData?.getSerializable("JIOSERVICE_EXCEPTION") != null) {
            val ss = resultData?.getSerializable("JIOSERVICE_EXCEPTION")

            if (ss is JioTejException) {
            }
        }
    }
}
