package com.vallelia.jio.jiosdk

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.contact.merge.ContactMergeService
import com.vallelia.jio.jiosdk.device.DeviceDetails
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject
import unnamed.BoardCoverPicCallback
import unnamed.BooleanCallback
import unnamed.ContactBackupCountCallback
import unnamed.CopyCallback
import unnamed.Dismissible
import unnamed.ExceptionUtils
import unnamed.ExpandableState
import unnamed.AMPreferences
import unnamed.Restorable
import unnamed.SimpleJioTejListener
import unnamed.LogUtils
import unnamed.UserProfilePicCallback

// The companion object's static helpers build intents for JioBackgroundService, send them,
// and map service results onto caller callbacks.
class JioDriveAPI {
    /**
     * Implementations are queued in initListeners and called once by resumeConnection, which then
     * empties the queue.
     */
    interface ResumeListener {
        fun resumeApplicationInit()
    }

    companion object {
        @JvmField
        val initListeners: CopyOnWriteArrayList<ResumeListener> = CopyOnWriteArrayList<ResumeListener>()

        @JvmStatic
        fun onRecResultOfamIdentifyNumberOfContactsToBackup(resultCode: Int, countCallback: ContactBackupCountCallback) {
            // Only code 0 calls back, and it passes a fresh empty Message. Any other code leaves
            // the callback uncalled.
            if (resultCode == 0) {
                val message = Message.obtain()
                countCallback.countCalculated(message)
            }
        }
        @JvmStatic
        fun onRecResultOfamStartDownloadContactSnapshotData(resultCode: Int, resultData: Bundle?, restorable: Restorable?) {
            if (restorable != null) {
                // Only code 18 with a bundle restores state. Every other case, including a success
                // code with a null bundle, gets a fault built here rather than one taken from the
                // bundle.
                if (resultData != null && resultCode == 18) {
                    restorable.onRestoreState(resultData)
                } else {
                    val exception = JioTejException()
                    exception.setError("Fixed menu is disabled")
                    exception.setCode("code")
                    restorable.onFault(exception)
                }
            }
        }
        @JvmStatic
        fun onRecResultOfamStartContactCopy(resultCode: Int, resultData: Bundle?, copyCallback: CopyCallback?) {
            if (copyCallback != null) {
                val exception: JioTejException?
                when (resultCode) {
                    10005 -> copyCallback.onCopyCompleted(resultData)
                    10009 -> {
                        // On a null bundle the safe call gives a null Int, and toString() turns it
                        // into the text "null". A missing key gives "0".
                        copyCallback.onAlreadyPresent(resultData?.getInt("contacts_already_present").toString())
                    }
                    10010 -> copyCallback.copyIsInProgress()
                    10006 -> {
                        exception = if (resultData == null) null else resultData.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?
                        copyCallback.onFault(exception)
                    }
                    500 -> copyCallback.copyPermissionDenied()
                }
            }
        }

        fun onRecResultOfRecentFileList(resultCode: Int, resultData: Bundle?, recentFileListCallback: JioFile.OnFileListReadyListener) {
            when (resultCode) {
                // Any code other than 45678 is treated as a fault. The exception is null when it
                // is missing or is not a JioTejException.
                45678 -> {
                    val fileInArray = resultData?.getParcelableArrayList<Parcelable>("recent_file_list")
                    recentFileListCallback.onRecentFileList(fileInArray)
                }
                else -> {
                    val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION")
                    recentFileListCallback.onFault(if (exception is JioTejException) exception else null)
                }
            }
        }

        @JvmStatic
        fun onRecResultOfUpdateNotification(resultData: Bundle?, updateNotifCallback: JioNotification.NotificationListener?) {
            if (updateNotifCallback != null) {
                val resultFrom = resultData?.getString("JIOSERVICE_RESULT_TYPE")
                // A null bundle or a missing result type also lands in the fault branch, with a
                // null exception.
                if ("JIOSERVICE_RESULT" == resultFrom) {
                    val isResultCode = resultData?.getBoolean("notification_update_delete_result")
                    // This branch is only reached with a non-null bundle, so the check always
                    // passes. A missing key reads as false from getBoolean, not null.
                    if (isResultCode != null) {
                        updateNotifCallback.onCompleted((isResultCode))
                    }
                } else {
                    val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION")
                    updateNotifCallback.onFault(if (exception is JioTejException) exception else null)
                }
            }
        }

        @JvmStatic
        fun onRecResultOfgetPathTillRoot(resultData: Bundle?, pathTillRootListener: JioFile.OnFileListListener?, fileId: String?, request: Long?) {
            if (pathTillRootListener != null) {
                val resultFrom = resultData?.getString("JIOSERVICE_RESULT_TYPE")
                if ("JIOSERVICE_RESULT" == (resultFrom)) {

                    val filePath = if (resultData == null) null else resultData.getParcelableArrayList<JioFile>("JIOSERVICE_FOLDER_PATH_LIST")
                    // A missing path list becomes an empty list, and a null request id becomes 0.
                    // The last argument is always -1.
                    pathTillRootListener.onFileList(fileId, filePath ?: ArrayList<JioFile>(), request ?: 0L, -1L)

                } else {
                    val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION")
                    pathTillRootListener.onFault(if (exception is JioTejException) exception else null)
                }
            }
        }

        @JvmStatic
        fun onRecResultOfUploadUserProfilePic(resultData: Bundle?, profilePicListener: BooleanCallback?) {
            if (profilePicListener != null) {
                val resultFrom = resultData?.getString("JIOSERVICE_RESULT_TYPE")
                if ("JIOSERVICE_RESULT" == (resultFrom)) {
                    val isResultCode = resultData?.getBoolean("profilePicUploadedSuccessfully")
                    if (isResultCode != null) {
                        profilePicListener.onToggled(isResultCode)
                    }

                } else {
                    val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION")
                    profilePicListener.onFault(if (exception is JioTejException) exception else null)
                }
            }
        }


        @JvmStatic
        fun onRecResultOfUpdateUserProfilePic(resultData: Bundle?, profilePicListener: UserProfilePicCallback?) {
            if (profilePicListener != null) {
                val resultFrom = resultData?.getString("JIOSERVICE_RESULT_TYPE")
                if ("JIOSERVICE_RESULT" == (resultFrom)) {
                    val jsonObject = resultData?.getString("userProfilePicJsonObj")
                    // JSON that fails to parse is reported as a fault carrying whatever exception
                    // the bundle holds. In a success bundle that is usually none, so the fault may
                    // be null.
                    try {
                        val `object` = JSONObject(jsonObject)
                        profilePicListener.onProfilePicReceived(`object`)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION")
                        profilePicListener.onFault(if (exception is JioTejException) exception else null)
                    }

                } else {
                    val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION")
                    profilePicListener.onFault(if (exception is JioTejException) exception else null)
                }
            }
        }

        fun onRecResultOfUploadBoardCoverPic(resultData: Bundle?, coverPicUrlListener: BoardCoverPicCallback?) {
            if (coverPicUrlListener != null) {
                val resultFrom = resultData?.getString("JIOSERVICE_RESULT_TYPE")

                if ("JIOSERVICE_RESULT" == (resultFrom)) {
                    val coverPicUrl = resultData?.getString("cover_pic_url")
                    coverPicUrlListener.onCoverPicUploaded(coverPicUrl)
                } else {
                    val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION")
                    coverPicUrlListener.onFault(if (exception is JioTejException) exception else null)

                }
            }
        }

        @JvmStatic
        fun onRecResultOfgetFoldersNonFolderChildrenCount(responseListener: JioFile.OnStatusListener?, resultCode: Int, result_data: Bundle?, localFolderPath: String?) {
            // A null bundle produces no callback at all, while the sibling handlers report a fault
            // in that case.
            result_data?.let {
                if (responseListener != null) {
                    val resultFrom = result_data!!.getString("JIOSERVICE_RESULT_TYPE")
                    if ("JIOSERVICE_RESULT" == (resultFrom)) {
                        val count = result_data.getInt("folder_children_file_count_return_value")
                        responseListener.onFolderChildrenCount(localFolderPath, count)
                    } else {
                        val exception = result_data!!.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?
                        responseListener.onFault(exception)
                    }
                }
            }
        }

        @JvmStatic
        fun onrecResultOfdiscardMergeSummary(resultCode: Int, resultData: Bundle?, discardOrSaveMergeSummaryCallback: ContactMergeService.MergeSummaryCallback) {
            // Only 400 and 12345 are handled. For 400, a bundle without "de_dupe_exception" gets
            // an exception from ExceptionUtils.buildException(null).
            when (resultCode) {
                400 -> discardOrSaveMergeSummaryCallback.onFault(
                        if (resultData != null && resultData.containsKey("de_dupe_exception"))
                            resultData.getSerializable("de_dupe_exception") as JioTejException?
                        else ExceptionUtils.buildException(null))
                12345 -> discardOrSaveMergeSummaryCallback.onMergeComplete()
            }
        }

        @JvmStatic
        fun onrecResultOfGetDevicesCount(resultData: Bundle?, deviceStateListener: DeviceDetails.DeviceStateListener?) {
            if (deviceStateListener != null) {
                val resultFrom = resultData?.getString("JIOSERVICE_RESULT_TYPE")

                if ("JIOSERVICE_RESULT" == (resultFrom)) {
                    val count = resultData?.getInt("deviceCount")
                    if (count != null) {
                        deviceStateListener.onStateChanged(count)
                    }
                } else {
                    // Any non-success result, including a null bundle, reports a count of 0.
                    // Listeners cannot tell a failure from zero devices.
                    deviceStateListener.onStateChanged(0)

                }
            }
        }

        @JvmStatic
        fun onRecResultRestartAutoBackup(resultCode: Int, processStateListener: ExpandableState.Listener?, clearDbCompleteListener: Dismissible?) {
            // Only 8980 notifies the listeners, and both are notified together. No other code
            // produces a callback.
            if (resultCode == 8980) {
                processStateListener?.onOpen()
                clearDbCompleteListener?.dismiss()
            }
        }

        fun onRecResultOfOnlineMetadata(resultData: Bundle?, listener: JioFile.OnErrorListener?) {
            if (listener != null) {
                val resultFrom = resultData?.getString("JIOSERVICE_RESULT_TYPE")
                if ("JIOSERVICE_RESULT" == (resultFrom)) {
                    val filesCount = resultData?.getInt("JIOSYSTEM_FILES_COUNT")
                    val type = resultData?.getString("JIOSYSTEM_OPERATION_TYPE")
                    // filesCount is non-null whenever this branch runs, because getInt returns 0
                    // for a missing key. The type may still be null.
                    if (filesCount != null) {
                        listener.onFilesCount(filesCount, type)
                    }
                } else {
                    val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION")
                    listener.onFault(if (exception is JioTejException) exception else null)
                }
            }
        }

        @JvmStatic
        fun onRecResultOfLogout(resultCode: Int, sdkEventHelperListener: SimpleJioTejListener?) {
            // 2323 means success and 2325 is a fault carrying that status code. Every other code
            // is a fault with a null exception.
            if (2323 == resultCode) {
                sdkEventHelperListener?.onSuccess()
            } else if (2325 == resultCode) {
                val exception = JioTejException()
                exception.setStatusCode(2325)
                sdkEventHelperListener?.onFault(exception)
            } else
                sdkEventHelperListener?.onFault(null)
        }

        fun registerBackupListener(context: Context, autobackupStatusListener: IBackupManager.BackupStatusListener?) {
            val sendIntent = Intent()
            sendIntent.setClass(context, JioBackgroundService::class.java)
            sendIntent.putExtra("JIOSERVICE_ACTION", "register_backup_listener")
            sendIntent.putExtra("AUTOBACKUP_STATUS_LISTENER", autobackupStatusListener)
            processIntent(context, sendIntent)
        }

        @JvmStatic
        fun restartBackupRequest(context: Context?, processStateListener: ExpandableState.Listener?, clearDbCompleteListener: Dismissible?) {
            // Handler() with no arguments binds to the calling thread's Looper. Results are
            // delivered on that thread, and the call throws on a thread without a Looper.
            // performOnlineOperation and recoverAccount use the main Looper instead.
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = RestartBackupListener(processStateListener, clearDbCompleteListener)
            val service = Intent()
            // With a null context the intent is sent with no target class set. The same pattern
            // repeats in the other senders below.
            if (context != null) {
                service.setClass(context, JioBackgroundService::class.java)
            }
            service.putExtra("JIOSERVICE_ACTION", "restart_contact_backup")
            service.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, service)
        }

        @JvmStatic
        fun refreshToken(context: Context?) {
            Util.logStatsInfo(context, "***Trigger** JioDriveApi refreshToken > JioBackgroundService with pref val REFRESH_TOKEN" + AMPreferences.getBoolean(context, "REFRESH_TOKEN"))
            // The REFRESH_TOKEN preference is set to true before the intent is sent. Any further
            // call sends nothing while the preference stays true.
            if (!AMPreferences.getBoolean(context, "REFRESH_TOKEN")) {
                LogUtils.error("RefreshToken not working", "Jiodrive api,refresh token")
                AMPreferences.setBoolean(context, "REFRESH_TOKEN", true)
                val sendIntent = Intent()
                if (context != null) {
                    sendIntent.setClass(context, JioBackgroundService::class.java)
                }
                sendIntent.putExtra("JIOSERVICE_ACTION", "REFRESH_TOKEN")
                processIntent(context, sendIntent)
            }
        }
        @JvmStatic
        fun pauseUploadQueue(context: Context?, uploadManualPause: Boolean) {
            val sendIntent = Intent()
            if (context != null) {
                sendIntent.setClass(context, JioBackgroundService::class.java)
            }
            sendIntent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_PAUSE_UPLOAD_QUEUE")
            sendIntent.putExtra("Upload_Manual_Pause", uploadManualPause)
            processIntent(context, sendIntent)
        }
        @JvmStatic
        fun resumeUploadQueue(context: Context?, shouldUpdateResumeForQuotaPause: Boolean) {
            val sendIntent = Intent()
            if (context != null) {
                sendIntent.setClass(context, JioBackgroundService::class.java)
            }
            sendIntent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_RESUME_QUEUE")
            sendIntent.putExtra("JIOSERVICE_RESUME_UPLOAD_QUEUE_FOR_QUOTA_PAUSE", shouldUpdateResumeForQuotaPause)
            processIntent(context, sendIntent)
            Util.logStatsInfo(context, "***Trigger**JioBackgroundService triggered from resumeUploadQueue")

        }
        fun removeSdkEventHelperListener(context: Context, sdkEventHelperListener: ISdkEventInterface.SdkEventListner?) {
            val sendIntent = Intent()
            sendIntent.setClass(context, JioBackgroundService::class.java)
            sendIntent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_REMOVE_UPLOAD_LISTENER")
            sendIntent.putExtra("JIOSERVICE_REMOVE_UPLOAD_LISTENER", sdkEventHelperListener)
            processIntent(context, sendIntent)
        }

        fun performOnlineOperation(listener: JioFile.OnErrorListener?, mContext: Context) {
            // Results for the online update arrive on the main thread, whatever thread made the
            // call.
            val onlineOperationReceiver = JioResultReceiver(Handler(
                    mContext.getMainLooper()))
            onlineOperationReceiver.receiver = OnlineOperationListener(listener)
            val sendIntent = Intent()
            sendIntent.setClass(mContext, JioBackgroundService::class.java)
            sendIntent.putExtra("JIOSERVICE_ACTION", "PERFORM_ONLINE_UPDATE")
            sendIntent.putExtra("JIOSERVICE_RECEIVER", onlineOperationReceiver)
            processIntent(mContext, sendIntent)
        }

        fun reCreateTables(context: Context?) {
            val messageForDbRefresh = Intent()
            if (context != null) {
                messageForDbRefresh.setClass(context, JioBackgroundService::class.java)
            }
            messageForDbRefresh.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_RECREATE_TABLES_FOR_DBREFRESH")
            processIntent(context, messageForDbRefresh)
        }

        fun removeRemoteDeviceFromDataBase(context: Context?, remoteDeviceKey: String?, resultReceiver: ResultReceiver?) {
            val deviceName = Intent()
            if (context != null) {
                deviceName.setClass(context, JioBackgroundService::class.java)
            }
            deviceName.putExtra("JIOSERVICE_ACTION", "deleteRemoteDevice")
            deviceName.putExtra("remote_device_key", remoteDeviceKey)
            deviceName.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, deviceName)
        }
        fun requestFileUpload(context: Context?, list: List<Uri>?, id: String?, url: Boolean, i: Int, shareKey: String?, tfKey: String?, pfObj: Boolean) {
            Util.logStatsInfo(context, "***Trigger** requestFileUpload > resumeUploadQueue")
            // The upload queue is resumed before the upload is requested, with the quota-pause
            // flag false. Without a context, only the upload intent is built.
            if (context != null) {
                resumeUploadQueue(context, false)
            }
            // A null share key is sent as an empty string, while a null tfKey is sent as null.
            var key = shareKey ?: ""
            val serviceIntent = Intent()
            if (context != null) {
                serviceIntent.setClass(context, JioBackgroundService::class.java)
            }
            // The cast throws if the list's runtime type is not Serializable, so callers must pass
            // a list type such as ArrayList.
            serviceIntent.putExtra("JIOSYSTEM_FILE_ABSOLUTE_PATH", list as Serializable?)
            serviceIntent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_UPLOAD_FILE_TO_DRIVE")
            serviceIntent.putExtra("JIOSYSTEM_FILE_ID", id)
            serviceIntent.putExtra("JIOSYSTEM_SHARE_KEY", key)
            serviceIntent.putExtra("JIOSYSTEM_TF_KEY", tfKey)
            serviceIntent.putExtra("isBoardFileToUpload", url)
            serviceIntent.putExtra("IS_PF_OBJ", pfObj)
            serviceIntent.putExtra("manualUploadSource", i)
            processIntent(context, serviceIntent)
        }

        fun recoverAccount(
                context: Context?, mobileNo: String?, pairResultCallback: JioUser.PairResultCallback?) {
            val sendIntent = Intent()
            // The callback runs on the main thread, even when the call comes from a background
            // thread.
            val receiver = JioResultReceiver(
                    Handler(Looper.getMainLooper()))
            receiver.receiver = RecoverAccountListener(pairResultCallback)
            if (context != null) {
                sendIntent.setClass(context, JioBackgroundService::class.java)
            }
            sendIntent.putExtra("JIOSERVICE_ACTION", "Jioservice_RecoverAccount")
            sendIntent.putExtra("mobile_no", mobileNo)
            sendIntent.putExtra("JIOSERVICE_RECEIVER", receiver)
            processIntent(context, sendIntent)
        }

        fun resumeConnection() {
            // The iterator is a snapshot of the list taken here. A listener added while this loop
            // runs is removed by the clear() below without ever being called. Each queued listener
            // runs at most once per resumeConnection call.
            val listenerIterator = initListeners.iterator()
        while (listenerIterator.hasNext()) {
        val listener = listenerIterator.next()
        listener.resumeApplicationInit()
    }
    initListeners.clear()
}

fun postLoginInit(context: Context, jioUser: JioUser?) {
    // The passed user takes precedence over the stored one. When both are null, nothing runs.
    val user = jioUser ?: JioUtils.fetchUserDetails(context)
    user?.let {
        setAuthToken(context, it.tariffName, null)
        if (!it.verified) {
            initSync(context, user.region, null, false)
            triggerNotificationDeltaSync(context)
        }
    }
}

fun post2FAValidationInit(context: Context?) {
    val user = JioUtils.fetchUserDetails(context)
    // Both steps need a stored user and a non-null context. If either is missing, nothing happens.
    user?.let { user ->
        context?.let {
            initSync(it, user.region, null, false)

        }

        context?.let {
            triggerNotificationDeltaSync(it)

        }
    }
}

fun performClearDataOnRemoteLogout(context: Context) {
    val sendIntent = Intent()
    sendIntent.setClass(context, JioBackgroundService::class.java)
    sendIntent.putExtra("JIOSERVICE_ACTION", "clear_data_remote_logout")
    processIntent(context, sendIntent)
}

fun remoteDeviceLogout(context: Context?, logoutRevokeID: String?, doCallService: Boolean, logoutDeviceTarget: String?, logoutRevokeAction: String?, sdkEventHelperListener: SimpleJioTejListener?) {
    // Like restartBackupRequest, this binds to the caller's Looper, so it must be called from a
    // thread that has one.
    val receiver = JioResultReceiver(
            Handler())
    receiver.receiver = RemoteLogoutListener(sdkEventHelperListener)
    val remoteLogoutRevoke = Intent()
    if (context != null) {
        remoteLogoutRevoke.setClass(context, JioBackgroundService::class.java)
    }
    remoteLogoutRevoke.putExtra("JIOSERVICE_ACTION", "remote_logout_action")
    remoteLogoutRevoke.putExtra("StringForLogoutRevokeIntent", logoutRevokeID)
    remoteLogoutRevoke.putExtra("LOGOUT_DO_CALL_SERVICE", doCallService)
    remoteLogoutRevoke.putExtra("JIOSERVICE_RECEIVER", receiver)
    remoteLogoutRevoke.putExtra("remote_device_key", logoutDeviceTarget)
    remoteLogoutRevoke.putExtra("appName", logoutRevokeAction)
    processIntent(context, remoteLogoutRevoke)
}
    }
}
