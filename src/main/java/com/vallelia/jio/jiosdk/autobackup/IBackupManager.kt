/*
 * Declares the operations a backup manager offers: configuring, starting and stopping backup,
 * pausing and resuming it per UploadTrigger, handing out and retiring AutoUploadPacket items, and
 * reporting status, counts, failed files and folder settings. Folder queries and updates return
 * nothing and deliver their results through the ResultReceiver passed in. Status changes go to
 * BackupStatusListener instances.
 */
package com.vallelia.jio.jiosdk.autobackup

import android.os.Parcelable
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AutoUploadPacket
import unnamed.BackupLogEntry
import unnamed.FailedFiles
import unnamed.UploadTrigger

interface IBackupManager {

    fun configure(config: BackupConfig?)
    fun savePacket(brateRiaPacket: AutoUploadPacket?)
    fun getNext(scan: Boolean): List<AutoUploadPacket>?
    fun increaseRetryCount(packet: AutoUploadPacket?)
    fun getStatus(scan: Boolean): BackupStatus?
    fun start(config: BackupConfig?, listener: BackupStatusListener?)
    fun stop()
    fun pause(interrupt: UploadTrigger?)
    fun resume(interrupt: UploadTrigger?)
    fun cleanUp()
    fun getInterrupts(): Set<UploadTrigger>?
    fun setPrepareBackupListener(listener: BackupStatusListener?)

    fun setBackupEventListener(listener: BackupStatusListener?)

    fun addBackUpsdkEventListener(sdkEventListener : ISdkEventInterface.SdkEventListner?)
    fun checkDbUpgraded(backupConfig: BackupConfig?)
    fun clearPacket(brateRiaPacket: AutoUploadPacket?)
    fun getBacklogCount(): Int
    fun getFailedFiles(): ArrayList<FailedFiles>
    fun backUpSettingChanged(
        settingList: CopyOnWriteArrayList<SettingModel>?
    )

    /**
     * This is the only member with a body, so implementers may leave it out; then every page is
     * empty and the timestamp is not read.
     */
    fun getBackupLogsByPage( timeStamp: Long ) : List<BackupLogEntry> {

        return listOf()
    }
    /**
     * Results come back through the receiver rather than a return value; the second overload takes
     * no folder path.
     */
    fun getBackupFolderList(receiver: ResultReceiver?,folderPath:String?)
    fun getBackupFolderList(receiver: ResultReceiver?)

    fun updateBackupFolderConfig(backUpFolderConfig : BackupFolderConfig?, receiver: ResultReceiver?)
    fun updateMultipleBackupFolderConfig(folderConfigList: ArrayList<BackupFolderConfig>?,receiver: ResultReceiver?)
    fun deleteFoldersPath(backUpFolderConfig : BackupFolderConfig?, receiver: ResultReceiver?)

    fun getBacklogCountForNotify(): Int

    fun mimeTypeCount(): Map<String,Int>

    fun checkAutoBackUpAllowStatus()


    /**
     * Extends Parcelable, so an implementation must be writable to a Parcel and can travel inside
     * an Intent or Bundle.
     */
    interface BackupStatusListener : Parcelable {
        fun onUpdate(status: BackupStatus?)

        fun onFolderConfigUpdate(list: List<BackupFolderConfig>?)
    }
}
