package unnamed

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.contact.backup.ContactBackupListener
import com.vallelia.jio.jiosdk.detector.NetworkMonitor
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.util.BatteryInfo

/**
 * Default No-Op class: the contact backup when the contact module is off. Nothing is backed up
 * and no receiver is ever answered.
 */
class NoOpContactBackupListener : ContactBackupListener {
    override fun cancelContactBackup() {}
    override fun updateLastBackupTimeDevice(resultReceiver: ResultReceiver?) {}
    override fun updateLastBackupTimeAccount(resultReceiver: ResultReceiver?) {}
    override fun startContactBackup(resultReceiver: ResultReceiver?, providerType: Boolean) {}
    override fun restartContactBackup(resultReceiver: ResultReceiver?) {}
    override fun identifyContactsToBackup(resultReceiver: ResultReceiver?) {}
    override fun identifyChangeLog() {}
    override fun deleteValuesFromTable(tableName: String?, whereClause: String?, whereArgs: Array<String>?): Long = 0
    override fun deleteBackupMappingState() {}
    override fun handleNetworkChange(status: NetworkMonitor.NetworkStatus?) {}
    override fun batteryLevelChanged(currentBatteryPercentage: Int) {}
    override fun getBackupStatus(resultReceiver: ResultReceiver?) {}
    override fun onInitSyncCompleted() {}
    override fun onSyncCompleted() {}
    override fun removeQueueListener(listener: ISdkEventInterface.SdkEventListner?) {}
    override fun addQueueListener(listener: ISdkEventInterface.SdkEventListner?) {}
    override fun onContactBackupEventReceived(args: android.os.Bundle?) {}
    override fun onPublishBatteryStatus(batteryInfo: BatteryInfo?) {}
    override fun clearDataOnLogout() {}
}
