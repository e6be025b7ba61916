package unnamed

import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.contact.RestoreListener
import com.vallelia.jio.jiosdk.detector.NetworkMonitor
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.util.BatteryInfo

/**
 * Default No-Op class: the contact restore when the contact module is off. No restore starts
 * and no summary is ever reported.
 */
class NoOpRestoreListener : RestoreListener {
    override fun handleNetworkChange(networkStatus: NetworkMonitor.NetworkStatus) {}
    override fun startContactRestore(resultReceiver: ResultReceiver?) {}
    override fun getContactSnapshotList(restoreSummaryListener: RestoreListener.RestoreSummaryListener?) {}
    override fun deleteRestoreContactsMapping() {}
    override fun cancelContactRestore(arguments: Bundle?, receiver: ResultReceiver?, resultFlag: Boolean) {}
    override fun performRestoreSuccess() {}
    override fun initiateGetRestoreTime(resultReceiver: ResultReceiver?, scheduled: Boolean) {}
    override fun batteryLevelChanged(level: Int) {}
    override fun onInitSyncCompleted() {}
    override fun onSyncCompleted() {}
    override fun removeQueueListener(listener: ISdkEventInterface.SdkEventListner?) {}
    override fun addQueueListener(listener: ISdkEventInterface.SdkEventListner?) {}
    override fun onContactBackupEventReceived(args: Bundle?) {}
    override fun onPublishBatteryStatus(batteryInfo: BatteryInfo?) {}
    override fun clearDataOnLogout() {}
}
