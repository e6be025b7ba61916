/*
 * Declares the operations a contact backup component offers: starting, restarting, cancelling and
 * querying a backup, recording the last backup time per device and per account, finding contacts
 * and change logs to back up, deleting table rows and mapping state, and reacting to network and
 * battery changes. Six of its twelve methods take an optional ResultReceiver, and it also extends
 * two event callback types.
 */
package com.vallelia.jio.jiosdk.contact.backup

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.detector.NetworkMonitor
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import unnamed.SdkEventCallback

interface ContactBackupListener : ISdkEventInterface, SdkEventCallback {
    fun cancelContactBackup()
    fun updateLastBackupTimeDevice(resultReceiver: ResultReceiver?)
    fun updateLastBackupTimeAccount(resultReceiver: ResultReceiver?)
    fun startContactBackup(
        resultReceiver: ResultReceiver?,
        providerType: Boolean
    )

    fun restartContactBackup(resultReceiver: ResultReceiver?)
    fun identifyContactsToBackup(resultReceiver: ResultReceiver?)
    fun identifyChangeLog()
    fun deleteValuesFromTable(tableName: String?,
                              whereClause: String?,
                              whereArgs: Array<String>?): Long
    fun deleteBackupMappingState()
    fun handleNetworkChange(status: NetworkMonitor.NetworkStatus?)
    fun batteryLevelChanged(currentBatteryPercentage: Int)
    fun getBackupStatus(resultReceiver: ResultReceiver?)
}
