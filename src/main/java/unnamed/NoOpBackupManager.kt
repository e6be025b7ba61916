/*
 * Implements IBackupManager so that it does nothing. Every command method has an empty body. Every
 * query returns null, zero, a new empty collection, or one of the two public fields. No listener,
 * trigger or ResultReceiver passed in is stored or called back, so nothing is ever reported
 * asynchronously.
 */
package unnamed

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import java.util.concurrent.CopyOnWriteArrayList

internal class NoOpBackupManager : IBackupManager {
    @JvmField
    var interrupts: Set<UploadTrigger>? = null

    /**
     * getBacklogCount() reports this value directly. No method here changes it.
     */
    @JvmField
    var backlogCount: Int = 0

    override fun getBacklogCount(): Int = backlogCount
    /**
     * Always 0 and independent of backlogCount, so the two counts can differ once backlogCount is
     * set.
     */
    override fun getBacklogCountForNotify(): Int = 0
    override fun getInterrupts(): Set<UploadTrigger>? = interrupts
    /**
     * Returns null rather than an empty list, so callers must check for null before iterating.
     */
    override fun getNext(allowPausedFolder: Boolean): ArrayList<AutoUploadPacket>? = null
    /**
     * Each call builds a new empty list, so a caller that mutates the result does not affect later
     * calls.
     */
    override fun getFailedFiles(): ArrayList<FailedFiles> = arrayListOf()
    override fun mimeTypeCount(): Map<String, Int> = linkedMapOf()
    override fun configure(config: BackupConfig?) {}
    override fun getStatus(isFile: Boolean): BackupStatus? = null
    /**
     * The listener is dropped and never invoked, so a caller waiting for status callbacks gets
     * none.
     */
    override fun start(config: BackupConfig?, listener: IBackupManager.BackupStatusListener?) {}
    override fun pause(trigger: UploadTrigger?) {}
    override fun resume(trigger: UploadTrigger?) {}
    override fun stop() {}
    override fun cleanUp() {}
    override fun checkAutoBackUpAllowStatus() {}
    override fun checkDbUpgraded(config: BackupConfig?) {}
    override fun backUpSettingChanged(configList: CopyOnWriteArrayList<SettingModel>?) {}
    override fun addBackUpsdkEventListener(listner: ISdkEventInterface.SdkEventListner?) {}
    override fun savePacket(autoUploadPacket: AutoUploadPacket?) {}
    override fun increaseRetryCount(autoUploadPacket: AutoUploadPacket?) {}
    override fun setBackupEventListener(listener: IBackupManager.BackupStatusListener?) {}
    override fun setPrepareBackupListener(listener: IBackupManager.BackupStatusListener?) {}
    override fun clearPacket(packet: AutoUploadPacket?) {}
    /**
     * The ResultReceiver is never sent a result. The same holds for every ResultReceiver method
     * below.
     */
    override fun updateBackupFolderConfig(config: BackupFolderConfig?, resultReceiver: ResultReceiver?) {}
    override fun deleteFoldersPath(config: BackupFolderConfig?, resultReceiver: ResultReceiver?) {}
    override fun getBackupFolderList(resultReceiver: ResultReceiver?) {}
    override fun getBackupFolderList(resultReceiver: ResultReceiver?, folderPath: String?) {}
    override fun updateMultipleBackupFolderConfig(configList: ArrayList<BackupFolderConfig>?, resultReceiver: ResultReceiver?) {}
}
