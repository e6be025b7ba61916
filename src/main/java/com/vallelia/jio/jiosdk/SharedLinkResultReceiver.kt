/*
 * Handles a shared-link result. Code 45678 passes the parcelable list under "SHARED_LINK_DETAILS"
 * to onFilesReceived. Any other code calls onFault with the bundle's JioTejException, or with
 * null.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Parcelable

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

import unnamed.Connection.SharedLinkCallback
import com.vallelia.jio.jiosdk.system.JioFile

class SharedLinkResultReceiver(val callback: SharedLinkCallback?) : JioResultReceiver.ResultListener {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // A null callback also takes the else branch, where the ?. call does nothing.
        if (callback != null && resultCode == 45678) {
            val sharedLinkDetails = resultData?.getParcelableArrayList<Parcelable>("SHARED_LINK_DETAILS")
            // On code 45678 with no list, neither callback method runs.
            if (sharedLinkDetails != null) {
                try {
                    callback.onFilesReceived(sharedLinkDetails as ArrayList<JioFile>)
                } catch (e: JioTejException) {
                    e.printStackTrace()
                    callback.onFault(e)
                }
            }
        } else {
            // Stays null when the entry is missing or holds another Serializable type.
            var ss: JioTejException? = null
            if (resultData?.getSerializable("JIOSERVICE_EXCEPTION") != null) {
                val ex = if (resultData != null) resultData.getSerializable("JIOSERVICE_EXCEPTION") else null
                if (ex is JioTejException) {
                    ss = ex
                }
            }
            callback?.onFault(ss)
        }
    }
}
