/*
 * Listens for SDK events as a Parcelable listener and acts on only three of them. A network change
 * updates MessageUtil's connectivity flag, a battery change is logged and forwarded to
 * JioMessageApi, and a backup-setting change is logged. The other callbacks do nothing. Parceling
 * writes no data, and CREATOR builds a new instance from DataRepository.mContext rather than
 * reading the parcel, so the context held here is not carried across.
 */
package com.vallelia.jio.msgsdk.messageoperaion

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.msgsdk.JioMessageApi
import com.vallelia.jio.msgsdk.utils.MessageUtil
import org.json.JSONObject
import unnamed.Logger2

class MessageSdkEventHelper(mContext: Context) : ISdkEventInterface.SdkEventListner() {

    /**
     * Mutable, so sendBatteryInfo receives whichever context is held at the moment the battery
     * event arrives.
     */
    var context: Context = mContext

    override fun onNotificationUpdate(notification: JioNotification?) {

    }

    override fun onNotificationAdded(notification: JioNotification?) {

    }

    override fun onNotificationDelete(notification: JioNotification?) {

    }

    override fun onNotificationListUpdate() {

    }

    override fun onClearAppData() {
    }

    override fun onStateChangeAmiko(bundle: Bundle?) {
    }

    override fun onMessageBackupHandleEvent(bundle: Bundle?) {
    }

    override fun onContactBackupHandleEvent(bundle: Bundle?) {
    }

    override fun onContactRestoreHandleEvent(bundle: Bundle?) {
    }

    override fun onBackupTimeUpdate(bundle: Bundle?) {
    }

    override fun onNetworkChanged(isConnected: Boolean) {
        // Only the shared flag in MessageUtil changes; nothing else in this listener reacts to
        // connectivity.
        MessageUtil.setNetworkConnected(isConnected)
    }

    override fun onFileSyncCompleted() {
    }

    override fun onNotificationUnReadCountUpdate(bundle: Bundle?) {
    }

    override fun sponSoredContentCardUpdate() {
    }

    override fun onFileInitSyncCompleted() {
    }

    override fun forceFileRefresh() {
    }

    override fun onUploadStarted(filePath: String?, uploadParentKey: String?, fileName: String?, fileUploadTarget: String?, resumeUrl: Context?) {
    }

    override fun onUploadPaused(filePath: String?, uploadParentKey: String?, file: JioFile?, fileId: String?, fileUploadTarget: String?, resumeUrl: Context?) {
    }

    override fun onUploadResumed(filePath: String?, uploadParentKey: String?, file: JioFile?, fileName: String?, fileUploadTarget: String?, resumeUrl: Context?) {
    }

    override fun onUploadQueued(uploadItems: List<ISdkEventInterface.UploadItem>?, files: List<JioFile>?) {
    }

    override fun onUploadCancelled(filePath: String?, uploadParentKey: String?, file: JioFile?, fileName: String?, fileUploadTarget: String?, resumeUrl: Context?) {
    }

    override fun onUploadQuotaFull(filePath: String?, uploadParentKey: String?, file: JioFile?, fileName: String?, fileUploadTarget: String?) {
    }

    override fun onUploadError(filePath: String?, uploadParentKey: String?, file: JioFile?, exception: JioTejException?, fileUploadTarget: String?, resumeUrl: Context?) {

    }

    override fun onFault(e: JioTejException?) {

    }

    override fun onUploadComplete(filePath: String?, uploadParentKey: String?, file: JioFile?, fileId: String?, fileUploadTarget: String?) {

    }

    override fun onUploadComplete(filePath: String?, uploadParentKey: String?, file: JioFile?, fileData: JSONObject?, fileUploadTarget: String?, resumeUrl: String?, encrypt: Boolean, thumbNailFetchCtx: Context?) {
    }

    override fun onUploadProgress(filePath: String?, uploadParentKey: String?, progress: Long?, total: Long?, fileName: String?, fileUploadTarget: String?, resumeUrl: Context?) {
    }

    /**
     * Writes nothing because createFromParcel never reads the parcel back and rebuilds the
     * listener from DataRepository.mContext instead.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    override fun onBatteryStatusChange(batteryInfo: BatteryInfo?) {
        // The null check guards only the log line; a null batteryInfo is still passed on to
        // sendBatteryInfo.
        if (batteryInfo != null) {
            Log.d(TAG, "batteryinfo tyep ${batteryInfo.batteryLevel}")
        }
        JioMessageApi.sendBatteryInfo(context, batteryInfo)
    }

    override fun describeContents(): Int {
        // Zero tells Parcelable that no file descriptors or other special objects are written.
        return 0
    }

    override fun backUpSettingChanged() {
        Logger2.debug("MessageSdkEventHelper", "backUpSettingChanged:: Response Received")
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageSdkEventHelper> {
            // Ignores the parcel's contents entirely, so every unparceled listener is bound to
            // DataRepository.mContext whatever context the original held.
            override fun createFromParcel(parcel: Parcel) = MessageSdkEventHelper(DataRepository.mContext)

            // Every slot starts as null, which Parcelable.Creator.newArray expects its callers to
            // fill.
            override fun newArray(size: Int): Array<MessageSdkEventHelper?> = arrayOfNulls(size)
        }

        /**
         * Used only by the battery log; backUpSettingChanged passes its own literal tag to
         * Logger2.
         */
        val TAG: String = MessageSdkEventHelper::class.java.simpleName
    }
}
