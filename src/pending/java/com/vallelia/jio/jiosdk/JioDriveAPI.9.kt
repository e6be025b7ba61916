package com.vallelia.jio.jiosdk

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.contact.ContactRepository
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.DriveConstants

import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.jvm.JvmStatic

import unnamed.AnalyticsCallback
import unnamed.BackupFolderCallback
import unnamed.LogUtils
import unnamed.SharingConfig
import unnamed.UserDetailsManager
import unnamed.StbPinManager
import unnamed.NetworkClassRegistry
import unnamed.NetworkClassManager

/**
 * Static entry point. Almost every call builds an Intent aimed at JioBackgroundService, names the
 * operation in the "JIOSERVICE_ACTION" extra and hands it to processIntent. startAutoBackup and
 * setConnectionClassManager are the exceptions and act directly.
 */
class JioDriveAPI {
    companion object {
        /**
         * CopyOnWriteArrayList lets listeners be added or removed while another thread iterates.
         * Each iterator walks the snapshot taken when it was created.
         */
        @JvmField
        val initListeners = CopyOnWriteArrayList<BoardServiceLocator>()

        /**
         * The intent is forwarded unchanged. The caller must already have set its target class and
         * "JIOSERVICE_ACTION".
         */
        @JvmStatic
        fun runIntentViaService(context: Context, intent: Intent) {
            processIntent(context, intent)
        }

        @JvmStatic
        fun saveUserDetail(context: Context?) {
            val intent = Intent()
            // When context is null the intent gets no target class. It is still passed to
            // processIntent along with the null context. The same holds for every other method
            // that takes a nullable context.
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "SAVE_USER_DETAIL"
            )
            processIntent(context, intent)
        }

        @JvmStatic
        fun setOfflineAccess(
            context: Context,
            fileIds: ArrayList<String?>?,
            isAvailableOffline: Boolean,
            isBoardOperation: Boolean,
            callback: JioFile.OnFileReceivedListener?
        ) {
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_SET_OFFLINE_ACCESS"
            )
            intent.putStringArrayListExtra(
                "JIOSERVICE_OFFLINE_STATUS_FILE_IDS",
                fileIds
            )
            intent.putExtra("JIOSERVICE_SET_OFFLINE_STATUS", isAvailableOffline)
            intent.putExtra("isBoardOperation", isBoardOperation)
            // Handler() binds to the calling thread's Looper, so results come back on that thread.
            // Calling this from a thread without a Looper throws.
            val receiver: JioResultReceiver = JioResultReceiver(Handler())
            // Each call also gets its own receiver, so a per-call callback works without
            // registering through setOfflineAccessReceiver.
            receiver.receiver = FileMetadataChangeReceiver(callback)
            intent.putExtra("JIOSERVICE_RECEIVER", receiver)
            processIntent(context, intent)
        }

        /**
         * Registers a receiver for the results of offline access calls.
         *
         * Sample implementation:
         * <pre>
         * JioDriveAPI.setOfflineAccessReceiver
         * (context, offlineAccessReceiver);
         * JioDriveAPI.setOfflineAccess
         * (context, setOfflineAccess, onAvailableOffline,
         * isBoardOperation, null);
         * </pre>
         *
         * @param context         application context passed
         * @param receiverOffline receives response of set offline access call
         */
        @JvmStatic
        fun setOfflineAccessReceiver(
            context: Context,
            receiverOffline: JioFile.OnFileReceivedListener?
        ) {
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            // This receiver is registered on its own, ahead of setOfflineAccess calls, as in the
            // sample above. The results of later calls are then reported to receiverOffline.
            val receiver: JioResultReceiver = JioResultReceiver(Handler())
            receiver.receiver = FileMetadataChangeResultReceiver(receiverOffline)
            intent.putExtra("JIOSERVICE_RECEIVER", receiver)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_SET_OFFLINE_ACCESS_RECEIVER"
            )
            processIntent(context, intent)
        }

        /**
         * Stores in the SDK preferences whether the SDK is enabled.
         *
         * @param isSDKEnable true or false
         */
        fun setSDKState(context: Context, isSDKEnable: Boolean) {
            // apply() writes to disk asynchronously, but readers of the same preferences see the
            // new value at once. Without @JvmStatic, Java callers reach this through
            // JioDriveAPI.Companion, as with every method here that lacks the annotation.
            context.getSharedPreferences(
                "com.vallelia.jio.jiosdk.SDK_PREFERENCE",
                Context.MODE_PRIVATE
            ).edit().putBoolean(
                    "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_IS_SDK_ENABLED",
                    isSDKEnable
                ).apply()
        }

        @JvmStatic
        fun setDownloadComplete(context: Context?, fileId: Long) {
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "action_dwnld_cmplt"
            )
            intent.putExtra("dwnld_id", fileId)
            processIntent(context, intent)
        }

        /**
         * The result is delivered to resultCallback through OtpAccountRecoveryReceiver on the main
         * thread.
         */
        fun sendOtpForAccountRecovery(
            context: Context?,
            email: String?,
            resultCallback: JioUser.VoidResultCallback?
        ) {
            val intent = Intent()
            // Bound to the main Looper, so the callback runs on the main thread whichever thread
            // made the call.
            val receiver: JioResultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = OtpAccountRecoveryReceiver(resultCallback)
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "Jioservice_OtpforAccountRecovery"
            )
            intent.putExtra("emailId", email)
            intent.putExtra("JIOSERVICE_RECEIVER", receiver)
            processIntent(context, intent)
        }

        /**
         * isJioIDLogin and isEnterpriseLogin travel as nullable extras (see below). Only the
         * receiver's callback reports the outcome.
         */
        fun sendOtpForLogin(
            context: Context?,
            mobileNumber: String?,
            emailId: String?,
            isJioIDLogin: Boolean?,
            isEnterpriseLogin: Boolean?,
            otpCallback: JioUser.OtpCallback?
        ) {
            val intent = Intent()
            val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = OtpLoginReceiver(otpCallback)
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "Jioservice_sendOtpForLogin"
            )
            intent.putExtra("mobile_no", mobileNumber)
            intent.putExtra("emailId", emailId)
            // Nullable Booleans resolve to the Serializable overload of putExtra. A null is
            // therefore stored as a null extra, not as false.
            intent.putExtra("isJioIdLogin", isJioIDLogin)
            intent.putExtra("isEnterpriseLogin", isEnterpriseLogin)
            intent.putExtra("JIOSERVICE_RECEIVER", receiver)
            processIntent(context, intent)
        }

        @JvmStatic
        fun startAutoBackup(
            context: Context?,
            backupConfig: BackupConfig?,
            backupStatusListener: IBackupManager.BackupStatusListener?
        ) {
            // With setting sharing on, the backup starts only if this app has the highest priority
            // among the installed apps. Otherwise, or with a null context, nothing runs and the
            // listener is never called here.
            val isSettingSharingEnabled: Boolean = SharingConfig.IS_SETTING_SHARING_ENABLED
            if (isSettingSharingEnabled) {
                // With shared settings only the highest-priority installed app starts the backup
                if (context != null) {
                    // getInstance() may return null, and the priority settings are then passed on
                    // as null.
                    if (Util.isAppHavingHighestPriority(
                            context,
                            Util.retrieveInstalledApplicationList(
                                context,
                                SharedSettingManager.getInstance()
                                    ?.getAppPrioritySettings(context)
                            )
                        )
                    ) {
                        Util.logStatsWarning(
                            context,
                            "***Trigger**JIOSERVICE_START_AUTOBACKUP" +
                            "  config.onlyPrepare status :: " + backupConfig?.isAutoEnabled
                        )
                        // A config with isAutoEnabled only prepares the backup. A null config, or
                        // one with auto disabled, goes to startAutoBackup, possibly with that null
                        // config.
                        if (backupConfig != null && backupConfig.isAutoEnabled) {
                            DataRepository.jioController.prepareAutoBackup(backupConfig,backupStatusListener)
                        } else {
                            DataRepository.jioController.startAutoBackup(backupConfig,backupStatusListener)
                        }
                    }
                }
            } else {
                Util.logStatsWarning(
                    context,
                    "***Trigger**JIOSERVICE_START_AUTOBACKUP" +
                    "  config.onlyPrepare status :: " + backupConfig?.isAutoEnabled
                )
                if (backupConfig != null && backupConfig.isAutoEnabled) {
                    DataRepository.jioController.prepareAutoBackup(backupConfig,backupStatusListener)
                } else {
                    DataRepository.jioController.startAutoBackup(backupConfig,backupStatusListener)
                }
            }
        }

        /**
         * Sends updated user details to the background service.
         */
        @JvmStatic
        fun updateUserDetail(
            context: Context,
            responseUserDetails: JioUser?
        ) {
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra("extra_response", responseUserDetails)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "UPDATE_USER_DETAIL"
            )
            processIntent(context, intent)
        }

        @JvmStatic
        fun setConnectionClassManager(connectionClassManager: NetworkClassManager?) {
            if (connectionClassManager != null) {
                // A null registry instance means the manager is dropped without registering. A
                // null argument does nothing at all.
                val manager: NetworkClassRegistry? = NetworkClassRegistry.getInstance()
                manager?.register(connectionClassManager)
            }
        }

        /**
         * toggle is sent as a primitive boolean under "AUTOBACKUP_UPDATE_SETTING_CHANGE".
         */
        fun updateAutobackupOnSettingsChange(context: Context?, toggle: Boolean) {
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_UPDATE_AUTOBACKUP"
            )
            intent.putExtra("AUTOBACKUP_UPDATE_SETTING_CHANGE", toggle)
            processIntent(context, intent)
        }

        @JvmStatic
        fun stopAutoBackup(context: Context?, isInterrupt: Boolean) {
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_STOP_AUTOBACKUP"
            )
            // isInterrupt travels with the stop action, so the service can tell an interruption
            // from a plain stop.
            intent.putExtra("JIOSERVICE_STOP_AUTOBACKUP_INTERRUPT", isInterrupt)
            processIntent(context, intent)
        }

        @JvmStatic
        fun updateBackupSetting(context: Context?, callback: ContactRepository.ContactQueryCallback) {
            // The receiver is created before the intent, but the order does not matter because
            // both are built before processIntent.
            val receiver: JioResultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = ContactSettingsReceiver(callback)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "UPDATE_BACKUP_SETTING")
            intent.putExtra("JIOSERVICE_RECEIVER", receiver)
            processIntent(context, intent)
        }

        @JvmStatic
        fun updateAnalyticsToServer(
            context: Context,
            callback: AnalyticsCallback,
            count: Int,
            mode: DriveConstants.SendMode?,
            isForeground: Boolean,
            launchType: String
        ) {
            // count, isForeground, mode and launchType are forwarded as they are. No range check
            // is made on count here.
            val receiver: JioResultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = AnalyticsUpdateReceiver(callback)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "update_analytic_events"
            )
            intent.putExtra("file_count", count)
            intent.putExtra("is_foreground", isForeground)
            // Enum values are Serializable, so a null mode is stored as a null extra.
            intent.putExtra(
                "event_update_mode",
                mode
            )
            intent.putExtra(
                "launchType",
                launchType
            )
            intent.putExtra("JIOSERVICE_RECEIVER", receiver)
            processIntent(context, intent)
        }

        @JvmStatic
        fun updateNotificationSeenTime(context: Context, time: Long) {
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "update_last_seen_time"
            )
            intent.putExtra("last_seen_time", time)
            processIntent(context, intent)
        }

        /**
         * Updates notifications with the given map of key values.
         *
         * @param notificationUpdateParams map of key values to update the notification
         * @param listener                 receives the result of the update
         */
        fun updateNotification(
            context: Context?,
            notificationUpdateParams: Map<String, String>?,
            listener: JioNotification.NotificationListener?
        ) {
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = UpdateNotificationReceiver(listener)
            val intent = Intent()
            if (context != null) {
                intent.setClass(context, JioBackgroundService::class.java)
            }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "com.meldalia.cloud.tej.jio_notification_update_by_map"
            )
            // The cast only succeeds for a Serializable map implementation such as HashMap or
            // LinkedHashMap. Any other Map throws ClassCastException here. A null map passes
            // through as a null extra.
            intent.putExtra("am_intent_string_key1", notificationUpdateParams as Serializable?)
            intent.putExtra("JIOSERVICE_RECEIVER", receiver)
            processIntent(context, intent)
        }

        /**
         * Unregisters the data backup media status listener.
         *
         * @param context application context
         */
        fun unregisterMediaStatusUpdates(context: Context) {
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_UNREGISTER_MEDIA_STATUS"
            )
            processIntent(context, intent)
        }

        /**
         * Registers a listener for data backup media status updates.
         *
         * @param context        application context
         * @param statusListener receives media status updates
         */
        fun setMediaStatusListener(
            context: Context,
            statusListener: IBackupManager.BackupStatusListener?
        ) {
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_MEDIA_STATUS"
            )
            intent.putExtra(
                "MEDIA_STATUS_LISTENER",
                statusListener
            )
            processIntent(context, intent)
        }

        @JvmStatic
        fun updateBackupFolderConfig(
            context: Context?,
            config: BackupFolderConfig?,
            callback: BackupFolderCallback?
        ) {
            // A single folder config goes under "backup_folder_config". The list variant below
            // uses a separate key and a separate action.
            val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = FolderBackupReceiver(callback)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "update_backup_folder_config"
            )
            intent.putExtra("JIOSERVICE_RECEIVER", receiver)
            intent.putExtra("backup_folder_config", config)
            processIntent(context, intent)
        }

        fun updateMultipleBackupFolderConfig(
            context: Context?,
            configList: ArrayList<BackupFolderConfig>?,
            callback: BackupFolderCallback?
        ) {
            // A null configList is passed through as a null extra.
            val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = MultipleFolderBackupReceiver(callback)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "update_multiple_backup_folder_config"
            )
            intent.putExtra("JIOSERVICE_RECEIVER", receiver)
            intent.putExtra("backup_folder_config_list", configList)
            processIntent(context, intent)
        }

        fun updateUserFirstLastName(
            context: Context?,
            firstName: String?,
            lastName: String?,
            publicBoardConsent: String?,
            callback: UserDetailsManager.NameUpdateCallback?
        ) {
            // All three name fields are nullable and forwarded without validation.
            val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = UpdateNameReceiver(callback)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_ACTION_UPDATE_FIRST_LAST_NAME"
            )
            intent.putExtra("firstName", firstName)
            intent.putExtra("lastName", lastName)
            intent.putExtra("publicBoardConsent", publicBoardConsent)
            intent.putExtra("JIOSERVICE_RECEIVER", receiver)
            processIntent(context, intent)
        }

        @JvmStatic
        fun stopApplicationBackupOperations(context: Context) {
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "stop_app_backup"
            )
            processIntent(context, intent)
        }

        fun updateAutoBackupSettingOnToggle(
            context: Context,
            settingModelArrayList: CopyOnWriteArrayList<SettingModel>?
        ) {
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "UPDATE_AUTOBACKUP_SETTING_ONTOGGLE"
            )
            // The copy is a snapshot, so later changes to the source list do not reach the intent.
            // A null list makes the ArrayList constructor throw NullPointerException.
            val arrayList: ArrayList<SettingModel> = ArrayList(settingModelArrayList)
            intent.putExtra("SETTING_MODEL_LIST", arrayList)
            processIntent(context, intent)
        }

        @JvmStatic
        fun triggerDeltaSync(context: Context?) {
            LogUtils.debug("---", "triggerDeltaSync")
            val sharedPreferences =
                context?.getSharedPreferences(
                    "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
                    Context.MODE_PRIVATE
                )
            // Stays null when context is null, which sends the call to the initial-sync branch
            // below.
            var isInitialSyncDone: Boolean? = null
            if (sharedPreferences != null) {
                isInitialSyncDone = sharedPreferences.getBoolean(
                    "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE",
                    false
                )
            }
            Util.logStatsInfo(context, "***Trigger** JioDriveApi triggerDeltaSync " +
                    "isInitialSyncDone $isInitialSyncDone")
            // Only a stored true counts as done. Delta sync then runs with the version API call
            // skipped.
            if (isInitialSyncDone == true) {
                val intent = Intent()
                context?.let { intent.setClass(it, JioBackgroundService::class.java) }
                intent.putExtra(
                    "JIOSERVICE_ACTION",
                    "perform_delta_sync"
                )
                intent.putExtra("DO_NOT_CALL_VERSION_API", true)
                processIntent(context, intent)
            } else {
                val jioUser = JioUtils.fetchUserDetails(context)
                // Falls back to "" so the !! below never sees null. A missing user or region means
                // no sync is started at all.
                val region = if (jioUser != null && jioUser.region != null) jioUser.region else ""
                if (region!!.isEmpty()) {
                    return
                }
                // A null context skips the initial sync silently.
                if (context != null) initSync(context, region, null, false)
            }
        }

        fun unregisterSharedAccountsUpdates(context: Context) {
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_UNREGISTER_SHARED_ACCOUNTS_UPDATES"
            )
            processIntent(context, intent)
        }

        fun unregisterSharedSettingUpdates(context: Context?) {
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_UNREGISTER_SHARED_ACCOUNTS_UPDATES"
            )
            processIntent(context, intent)
        }

        @JvmStatic
        fun triggerNotificationDeltaSync(context: Context) {
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "perform_notification_delta_sync"
            )
            processIntent(context, intent)
        }

        fun sendStbCodePIn(
            context: Context?,
            stbPinCode: String?,
            stbPinStatus: String?,
            pinStatusCallback: StbPinManager.PinStatusCallback?
        ) {
            // PIN code and status are forwarded as raw strings, and the outcome arrives on the
            // main thread through StbPinReceiver.
            val receiver: JioResultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = StbPinReceiver(pinStatusCallback)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_ACTION_SEND_STB_PIN"
            )
            intent.putExtra("stb_pin", stbPinCode)
            intent.putExtra("stb_pin_status", stbPinStatus)
            intent.putExtra("JIOSERVICE_RECEIVER", receiver)
            processIntent(context, intent)
        }

        /**
         * Hands the running background service instance to [JioBackgroundService].
         */
        fun setBackgroundService(backgroundService: JioBackgroundService?) {
            // The service instance is stored by JioBackgroundService itself. Passing null is
            // forwarded unchanged.
            JioBackgroundService.setInstance(backgroundService)
        }

        fun troubleLogin(
            context: Context?,
            mobileNumber: String?,
            resultCallback: JioUser.ResultCallback?
        ) {
            val intent = Intent()
            val receiver: JioResultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = UserEmailReceiver(resultCallback)
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "Jioservice_troubleLogin"
            )
            intent.putExtra("mobile_no", mobileNumber)
            intent.putExtra("JIOSERVICE_RECEIVER", receiver)
            processIntent(context, intent)
        }

        /**
         * notiTypes is non-null, but its elements may be null, and it is stored as a string list
         * extra.
         */
        fun setBoardCommentNotificationToRead(
            context: Context?,
            boardKey: String?,
            notiTypes: ArrayList<String?>
        ) {
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra("boardKey", boardKey)
            intent.putStringArrayListExtra("NOTIFICATION_TYPE", notiTypes)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_SET_BOARD_COMMENT_NOTIFICATION_READ"
            )
            processIntent(context, intent)
        }

        fun updateLastStreamDuration(
            context: Context?,
            streamObjKey: String?,
            streamId: String?,
            boardKey: String?,
            streamDate: String?,
            resultCallback: JioUser.StringResultCallback?
        ) {
            // The four stream fields are sent under separate keys. The callback receives the
            // service's string result.
            val intent = Intent()
            val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = UserCallbackReceiver(resultCallback)
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "Jioservice_Last_Stream_Duration"
            )
            intent.putExtra("Obj_Key", streamObjKey)
            intent.putExtra("Last_stream", streamId)
            intent.putExtra("boardKey", boardKey)
            intent.putExtra("Update_Date", streamDate)
            intent.putExtra("JIOSERVICE_RECEIVER", receiver)
            processIntent(context, intent)
        }
    }
}
