/*
 * Declares the operations a contact restore component exposes: starting, cancelling and completing
 * a restore, fetching snapshot lists, clearing restore mappings and reacting to network and
 * battery changes, with results sent back through a ResultReceiver or callback objects.
 */
package com.vallelia.jio.jiosdk.contact

import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.contact.restore.RestoreContactSummaryResponse
import com.vallelia.jio.jiosdk.detector.NetworkMonitor
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import unnamed.ActionCallback
import unnamed.SdkEventCallback

interface RestoreListener : ISdkEventInterface, SdkEventCallback {
    fun handleNetworkChange(networkStatus: NetworkMonitor.NetworkStatus)
    fun startContactRestore(resultReceiver: ResultReceiver?)
    fun getContactSnapshotList(restoreSummaryListener: RestoreSummaryListener?)

    fun deleteRestoreContactsMapping()
    fun cancelContactRestore(arguments: Bundle?,receiver: ResultReceiver?, resultFlag: Boolean)
    fun performRestoreSuccess()
    fun initiateGetRestoreTime(resultReceiver: ResultReceiver?,scheduled:Boolean)

    fun batteryLevelChanged(level: Int)


    /**
     * Callback passed to getContactSnapshotList; onRestoreSummary receives the response, which may
     * be null.
     */
    interface RestoreSummaryListener : ActionCallback{
        fun onRestoreSummary(response: RestoreContactSummaryResponse?)
    }

}
