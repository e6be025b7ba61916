/*
 * Reports an auto-backup restart result to JioDriveAPI with the listener and the dismissible; only
 * the result code is passed on, not the bundle.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

import unnamed.Dismissible
import unnamed.ExpandableState

class RestartAutoBackupCallback(private val listener: ExpandableState.Listener?, private val dismissible: Dismissible?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultRestartAutoBackup(resultCode, listener, dismissible)
    }
}
