/*
 * Gives host apps one static entry point to a background service. Most methods build an Intent
 * naming an action string under the JIOSERVICE_ACTION key, add their arguments, and usually attach
 * a JioResultReceiver that wraps the caller's listener. They then pass the Intent to
 * processIntent. processIntent wraps the Intent in a ResumeIntentListener and sends it through
 * checkAndInitService, which binds the services and either runs the listener at once or queues it
 * in initListeners until resumeConnection drains the queue. Replies come back as result codes and
 * Bundles, and the onRecResult methods turn them into listener calls. Shared state lives in
 * companion fields and in SharedPreferences flags such as REFRESH_TOKEN.
 */
package com.vallelia.jio.jiosdk

import unnamed.AnalyticsCallback
import com.facebook.network.connectionclass.ConnectionClassManager

import android.content.Context
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.merge.ContactMergeService
import com.vallelia.jio.jiosdk.device.DeviceDetails
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic
import unnamed.BackupCallback
import unnamed.BackupFolderCallback
import unnamed.BackupTimeAccountCallback
import unnamed.BacklogCountCallback
import unnamed.BaseMessageCallback
import unnamed.BooleanCallback
import unnamed.CategoryListener
import unnamed.Connection
import unnamed.ContactBackupCountCallback
import com.vallelia.jio.jiosdk.system.AmContactCallback
import unnamed.MessageFilter
import unnamed.Restorable
import unnamed.ExpandableState
import unnamed.JioService
import unnamed.Dismissible
import unnamed.ActionResultCallback
import unnamed.ServiceLifecycleCallbacks
import unnamed.GetMergedContactCallback
import unnamed.MessageListener
import unnamed.MergeContactsCallback
import unnamed.MergeSuggestionListener
import unnamed.CopyCallback
import unnamed.SimpleJioTejListener
import unnamed.UpdateListener
import unnamed.FileFilterType
import unnamed.SortOrder
import unnamed.WebTrashUrlCallback
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import unnamed.AMPreferences
import unnamed.StorageUsage
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.service.AMBackgroundService
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.JioUtils
import unnamed.ReferralService
import unnamed.SharingConfig
import com.vallelia.jio.jiosdk.observer.ISharedSettingsListener
import unnamed.HomeScreen
import unnamed.BackupSettingsListener
import com.vallelia.jio.jiosdk.contact.CABContact
import unnamed.AccountsCallback
import unnamed.StateCallback
import unnamed.CardContentsCallback
import unnamed.StringResultCallback
import android.content.SharedPreferences
import com.vallelia.jio.jiosdk.autobackup.publisher.ISharedAccountInfoCallback
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioVersionInfo
import unnamed.LogUtils
import unnamed.UnitResult
import android.os.Message
import android.os.Parcelable
import unnamed.HeaderProvider
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.vallelia.jio.jiosdk.util.ParserUtil
import unnamed.JioErrorHandler
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import unnamed.BoardCoverPicCallback
import com.vallelia.jio.jiosdk.contact.ContactRepository
import unnamed.UserDetailsManager
import unnamed.StbPinManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticsManager
import com.vallelia.jio.jiosdk.service.JioJobSchedulerManager
import java.util.Date
import java.util.concurrent.TimeUnit
import unnamed.BandwidthMonitor
import unnamed.CloudStore
import unnamed.ErrorMessages
import unnamed.ProfilePicUpdateListener

/**
 * JioDriveAPI is the primary interface class that provides access to the Jio Cloud Storage API functionality.
 */
@SuppressLint("StaticFieldLeak")
// The companion object's static helpers build intents for JioBackgroundService, send them,
// and map service results onto caller callbacks.
public class JioDriveAPI {
    companion object {
        /**
         * checkAndInitService sets this to a BackgroundServiceConnection on its first bind to
         * JioBackgroundService. While it is non-null, that method makes no new bind, so the bind
         * happens once per non-null lifetime of this field.
         */
        @JvmField
        var serviceConnection: ServiceConnection? = null

        /**
         * checkAndInitService fills this only once stored user details exist, so before login no
         * AMBackgroundService bind is made.
         */
        @JvmField
        var amBackgroundServiceConnection: ServiceConnection? = null

        /**
         * JioApiBuilder.build sets this field. getAuthImplementation replaces a null value with a
         * DefaultUserInformationCallback on first read, so build(null) leads back to the default.
         */
        private var authImplementation: UserInfoBase? = null

        /**
         * This is logout's re-entry guard. logout stores its doCallservice argument here, so only
         * a logout called with doCallservice true blocks the logout calls that follow it.
         */
        var applicationInitialized = false

    // Set while a login request is running so that a second one is not started.
    @JvmField
    var initialized = false

        /**
         * This queue holds the work waiting for the service to be ready. The copy-on-write list
         * lets checkForServiceBinding add and remove entries while resumeConnection iterates a
         * snapshot. Removing an entry before running it makes each queued listener run at most
         * once, even when a listener is both queued and drained at the same moment.
         */
        val initListeners : CopyOnWriteArrayList<ResumeListener> = CopyOnWriteArrayList()

    /**
     * Sends app_logout_action with the revoke string and the doCallservice flag. LogoutReceiver is
     * bound to the main Looper, so the outcome arrives on the main thread. onRecResultOfLogout
     * maps codes 2323 and 2325 to success and a coded fault.
     */
    @JvmStatic
    fun logout(context: Context?, revokeToken: String?, doCallservice: Boolean, listener: SimpleJioTejListener?

    ) {
      LogUtils.verbose("JioDriveAPI", "Logout flow Logout called")
      // The call returns with no callback while the guard is set. Example: a first call with
      // doCallservice true sets the flag, and a second call then returns here. With doCallservice
      // false the flag stays false and nothing is blocked.
      if (applicationInitialized) return
      applicationInitialized = doCallservice
      val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
      receiver.receiver = LogoutReceiver(listener)
      val intent = Intent()
      // With a null context the Intent has no component class. It is still handed to
      // processIntent, where checkAndInitService makes no bind for a null context; the same
      // pattern recurs in many methods below.
      if (context != null) {
        intent.setClass(context, JioBackgroundService::class.java)
      }
      // JIOSERVICE_ACTION is a private constant that holds the same key text as the
      // JIOSERVICE_ACTION literal used by the other methods.
      intent.putExtra(JIOSERVICE_ACTION, "app_logout_action")
      intent.putExtra("StringForLogoutRevokeIntent", revokeToken)
      intent.putExtra(logoutDoCallService, doCallservice)
      intent.putExtra("JIOSERVICE_RECEIVER", receiver)
      processIntent(context, intent)
    }

    /**
     * Asks the service to prepare the unified view for one file id. UnifiedViewStatusCopyReceiver
     * receives the result on the main thread.
     */
    @JvmStatic
    fun initUnifiedViewFiles(
        context: Context?,
        fileId: String?,
        categoryListener: CategoryListener?
    ) {
        val i = Intent(context, JioBackgroundService::class.java)
        val mReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
        mReceiver.receiver = UnifiedViewStatusCopyReceiver(categoryListener)
        i.putExtra("JIOSERVICE_ACTION", "com.meldalia.cloud.tej.UNIFIED_VIEW_PREPARE")
        i.putExtra("JIOSYSTEM_FILE_ID", fileId)
        i.putExtra("JIOSERVICE_RECEIVER", mReceiver)
        processIntent(context, i)
    }

        /**
         * Requests get_free_up_space, and UnifiedViewStatusReceiver gets the outcome on the main
         * thread. cancelDeviceFreeUp sends the matching cancel action with no receiver.
         */
        @JvmStatic
        fun freeUpSpace(context: Context, categoryListener: CategoryListener ?) {
            val intent = Intent(context, JioBackgroundService:: class.java)
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = UnifiedViewStatusReceiver(categoryListener)
            intent.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            intent.putExtra("JIOSERVICE_ACTION", "get_free_up_space")
            processIntent(context, intent)
        }

        /**
         * Handler() with no argument binds to the calling thread's Looper, so ClearAppDataReceiver
         * runs on that thread and the caller must have a Looper. The isFromBackgroundCleanUp flag
         * travels as clear_user_data_control. onRecResultOfClearAppData passes result code 999999
         * on to the caller's receiver.
         */
        @JvmStatic
        fun clearAppData(context: Context, isFromBackgroundCleanUp: Boolean, callback: JioResultReceiver) {
            val handler = Handler()
            val customReceiver = JioResultReceiver(handler).apply {
                receiver = ClearAppDataReceiver(callback)
            }
            val intent = Intent().apply {
                setClass(context, JioBackgroundService::class.java)
                putExtra("JIOSERVICE_ACTION", "clear_app_data")
                putExtra("clear_user_data_control", isFromBackgroundCleanUp)
                putExtra("JIOSERVICE_RECEIVER", customReceiver)
            }
            processIntent(context, intent)
        }

        /**
         * Asks the service to restart the contact backup. onRecResultRestartAutoBackup reacts only
         * to code 8980, which opens the state listener and then dismisses the second listener; any
         * other code reaches neither listener.
         */
        @JvmStatic
        fun restartBackupRequest(context: Context?, processStateListener: ExpandableState.Listener?, clearDbCompleteListener: Dismissible?) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = RestartAutoBackupCallback(processStateListener, clearDbCompleteListener)
            val service = Intent()
            if (context != null) {
                service.setClass(context, JioBackgroundService::class.java)
            }
            service.putExtra("JIOSERVICE_ACTION", "restart_contact_backup")
            service.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, service)
        }

        /**
         * Fire-and-forget: the BackupConfig goes to the service under autoBackupConfig, and no
         * receiver is attached, so the caller learns nothing about the outcome.
         */
        @JvmStatic
        fun configureAutoBackup(context: Context?, config: BackupConfig?) {
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_CONFIGURE_AUTOBACKUP")
            intent.putExtra("autoBackupConfig", config)

            processIntent(context, intent)

        }

        /**
         * The status listener is put into the Intent as it is, under AUTOBACKUP_STATUS_LISTENER,
         * rather than wrapped in a JioResultReceiver.
         */
        @JvmStatic
        fun fetchAutoBackupStatus(context: Context?, listener: IBackupManager.BackupStatusListener?) {
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_STATUS_AUTOBACKUP")
            intent.putExtra("AUTOBACKUP_STATUS_LISTENER", listener )

            processIntent(context, intent)
        }

        /**
         * This overload asks only for the folders of one data type, passed as
         * backup_folder_data_type. The overload below asks for all backup folders and uses a
         * different receiver class.
         */
        @JvmStatic
        fun fetchAutoBackupFolders(context: Context?, dataType: String?, callback: BackupFolderCallback?) {
            val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = BackupFolderListReceiver(callback, context)
            Intent().run {
                putExtra("JIOSERVICE_RECEIVER", receiver)
                putExtra("backup_folder_data_type", dataType)
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "fetch_autobackup_folders_of_type")
                processIntent(context, this)
            }
        }

        /**
         * Requests every auto-backup folder. BackupFolderConfigReceiver holds both the listener
         * and the context and is called on the main thread.
         */
        @JvmStatic
        fun fetchAutoBackupFolders(context: Context?, listener: BackupFolderCallback?) {
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = BackupFolderConfigReceiver(listener, context)
            val intent = Intent()
            intent.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "fetch_autobackup_folders")

            processIntent(context, intent)
        }

        /**
         * The Uri is sent as its string form under JIOSYSTEM_FILE_ABSOLUTE_PATH.
         * onRecResultOfUploadUserProfilePic turns the reply into onToggled or onFault.
         */
        @JvmStatic
        fun uploadUserProfilePic(context: Context?, fileUri: Uri, callback: BooleanCallback?) {
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = ProfilePicUploadReceiver(callback)
            Intent().run {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "JIOSERVICE_UPLOAD_USER_PROFILE_PIC")
                putExtra("JIOSYSTEM_FILE_ABSOLUTE_PATH", fileUri.toString())
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        /**
         * The single config goes under backup_folder_config, the same key that
         * deleteFolderPathFromTable uses. updateMultipleBackupFolderConfig sends a list under a
         * separate key instead.
         */
        @JvmStatic
        fun updateBackupFolderConfig(
            context: Context?,
            config: BackupFolderConfig?,
            callback: BackupFolderCallback?
        ) {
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

        /**
         * The context here is non-null, so the let block always sets the component. The config is
         * sent under backup_folder_config, and DeleteFolderPathReceiver reports on the main
         * thread.
         */
        @JvmStatic
        fun deleteFolderPathFromTable(context: Context, config: BackupFolderConfig?, listener: BackupFolderCallback?) {
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = DeleteFolderPathReceiver(listener)
            val intent = Intent()
            context.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "action_delete_folders_path")
            intent.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            intent.putExtra("backup_folder_config", config)
            processIntent(context, intent)
        }

    /**
     * Get invitations details.
     *
     * @param context       App context or Activity contest.
     * @param invitationId  invitationId
     * @param notiCallback  List callback for UI operation, can be nullable.
     */
    @JvmStatic
    fun getInvitationDetails(
        context: Context?,
        invitationId: String?,
        notiCallback: JioNotification.NotificationListener?
    ) {
        // The invitation id travels under am_intent_string_key1. The same key carries other values
        // in other actions, such as registration ids and notification update maps.
        // onRecResultOfGetInvitationDetails reads the reply.
        val intent = Intent()
        val invitationDetailsReceiver =
            JioResultReceiver(Handler())
        invitationDetailsReceiver.receiver = InvitationDetailsReceiver(notiCallback)
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra(
            "JIOSERVICE_ACTION",
            "com.meldalia.cloud.tej.jio_notification_get_invitation_details"
        )
        intent.putExtra("am_intent_string_key1", invitationId)
        intent.putExtra(
            "JIOSERVICE_RECEIVER",
            invitationDetailsReceiver
        )
        processIntent(context, intent)
    }

        /**
         * The MessageFilter goes under notification_filter_type. onRecResultOfFetchNotifications
         * hands back the list only when the reply carries one.
         */
        @JvmStatic
        fun fetchNotifications(context: Context?, messageFilter: MessageFilter?, listener: JioNotification.NotificationListener?) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = NotificationsReceiver(listener)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "com.meldalia.cloud.tej.jio_notification_fetch")
                .putExtra("notification_filter_type", messageFilter)
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        /**
         * Requests JIOSERVICE_STATUS_MIGRATION. onRecResultOfFetchMigrationStats parses the
         * MIGRATION_STATUS JSON string into a JSONObject for the UpdateListener.
         */
        @JvmStatic
        fun fetchMigrationstatus(context: Context, callback: UpdateListener) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = MigrationStatsReceiver(callback)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService:: class.java)
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_STATUS_MIGRATION")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        /**
         * Sends the notification under extra_jio_notification. onRecResultOfDeleteNotification
         * reports the boolean notification_update_delete_result through onStatusChanged.
         */
        @JvmStatic
        fun deleteNotification(context: Context?, jioNotification: JioNotification?, listener: JioNotification.NotificationListener?) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = DeleteNotificationReceiver(listener)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "com.meldalia.cloud.tej.jio_notification_delete").putExtra(
                "extra_jio_notification", jioNotification).putExtra(
                "JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        /**
         * onrecResultOfGetDevicesCount reports any failure as a count of 0, so the listener cannot
         * tell a failure from zero devices.
         */
        @JvmStatic
        fun getDevicesCount(context: Context?, listener: DeviceDetails.DeviceStateListener ?) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = DevicesCountReceiver(listener)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "deviceCountInfo").putExtra(
                "JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        /**
         * The receiver goes into the Intent only when a listener is given. A null listener starts
         * the download with no result path, and onRecResultOfAmStartDownloadCabData would return
         * at once anyway.
         */
        @JvmStatic
        fun amStartDownloadCabData(context: Context?, listener: BaseMessageCallback?) {
            val resultReceiver = StartDownloadCabDataReceiver(listener, Handler(Looper.getMainLooper()))

            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "am_start_download_cab_data")
                if (listener != null) {
                    putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                }
            }
            processIntent(context, intent)
        }

        /**
         * Asks the service to download the contact snapshot.
         * onRecResultOfamStartDownloadContactSnapshotData hands the bundle to onRestoreState only
         * for code 18.
         */
        @JvmStatic
        fun amStartDownloadContactSnapshotData(context: Context?, restoreListener: Restorable?) {
            val resultReceiver = StartDownloadContactSnapshotReceiver(restoreListener, Handler())

            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "am_start_download_contact_snapshot_data")
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }
            processIntent(context, intent)
        }

        /**
         * Handler() binds to the calling thread, so onLastBackupTimeUpdated runs there. It takes
         * no data from the reply.
         */
        @JvmStatic
        fun amUpdateLastBackupTimeAccount(context: Context?, backupTimeAccountCallback: BackupTimeAccountCallback) {
            val handler = Handler()
            val resultReceiver = UpdateLastBackupTimeAccountReceiver(backupTimeAccountCallback, handler)
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                putExtra("JIOSERVICE_ACTION", "am_jio_account_last_backup_time")
            }
            processIntent(context, intent)
        }

        /**
         * Starts a contact backup. isToIdentifyChangeLog goes under is_to_identify_change_log. The
         * receiver is attached only when a callback exists.
         */
        @JvmStatic
        fun amStartContactBackup(context: Context?, isToIdentifyChangeLog: Boolean, backupCallback: BackupCallback?) {
            val handler = Handler(Looper.getMainLooper())
            val resultReceiver = StartContactBackupReceiver(backupCallback, handler)
            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "contact_backup")
                if (backupCallback != null) {
                    putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                }
                putExtra("is_to_identify_change_log", isToIdentifyChangeLog)
            }

            // When this gate drops the request nothing is sent and the callback is never called.
            // Without shared settings the backup is always sent.
            if (SharingConfig.IS_SETTING_SHARING_ENABLED) {
                if (context != null) {
                    // With shared settings, only the highest-priority app runs automatic backups
                    if (Util.isAppHavingHighestPriority(context, Util.retrieveInstalledApplicationList(context, SharedSettingManager.getInstance()?.getAppPrioritySettings(context)))
                            || !AMPreferences.getBooleanFromFile(context, AMPreferences.preferenceFileName, "is_from_auto", false)) {
                        // The request is sent either when this app ranks highest, or when the
                        // is_from_auto preference is false or absent. Example: a lower-ranked app
                        // with is_from_auto false still sends.
                        processIntent(context, intent)
                    }
                }
            } else {
                processIntent(context, intent)
            }
        }

        /**
         * Starts a contact restore. onRecResultOfAmStartContactRestore maps codes 8001, 27, 21,
         * 1011, 7 and 24 to lifecycle calls on the callback.
         */
        @JvmStatic
        fun amStartContactRestore(context: Context?, callback: ServiceLifecycleCallbacks?) {
            val handler = Handler()
            val resultReceiver = StartContactRestoreReceiver(callback, handler)
            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "am_action_restore_contacts")
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }
            processIntent(context, intent)
        }

        /**
         * Asks for the last restore success time. onRecResultCallbackOfAmLastRestoreSuccesTime
         * reacts only to code 27, which calls onPause.
         */
        @JvmStatic
        fun amLastRestoreSuccessTime(context: Context?, lastRestoreSuccessTimeListener: ServiceLifecycleCallbacks?) {
            val handler = Handler()
            val resultReceiver = LastRestoreSuccessTimeReceiver(lastRestoreSuccessTimeListener, handler)
            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "am_action_last_restore_time")
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }

            processIntent(context, intent)
        }

        /**
         * Cancels a running restore. onRecResultOfAmCancelRestore handles codes 7 (onCreate with
         * the bundle) and 24 (onFault).
         */
        @JvmStatic
        fun amCancelRestore(
            cntx: Context?,
            mainContactsCallback: ServiceLifecycleCallbacks?
        ) {
            val handler = Handler()
            val amCancelRestoreResultReceiver =
                CancelRestoreReceiver(mainContactsCallback, handler)
            val inte = Intent()
            cntx?.let { inte.setClass(it, JioBackgroundService::class.java) }
            inte.putExtra("JIOSERVICE_ACTION", "am_cancel_restore")
            inte.putExtra("JIOSERVICE_RECEIVER", amCancelRestoreResultReceiver)
            processIntent(cntx, inte)
        }

        /**
         * onRecResultOfamIdentifyNumberOfContactsToBackup calls countCalculated with an empty
         * Message only for result code 0, so any count must come through other means.
         */
        @JvmStatic
        fun amIdentifyNumberOfContactsToBackup(context: Context?, callback: ContactBackupCountCallback) {
            val resultReceiver = IdentifyContactsToBackupReceiver(callback, Handler())
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                putExtra("JIOSERVICE_ACTION", "am_number_of_contacts_to_backup")
            }
            processIntent(context, intent)
        }

    /**
     * restoreAction holds the same key text as JIOSERVICE_ACTION, so this extra selects the
     * JIOSERVICE_CONTACT_DELETE_ALL action.
     */
    @JvmStatic
    fun onDeleteAllContacts(context: Context?, listener: ActionResultCallback?) {
      val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
      receiver.receiver = ActionResultReceiver(listener)
      val intent = Intent()
      if (context != null) {
        intent.setClass(context, JioBackgroundService::class.java)
      }
      intent.putExtra(restoreAction, "JIOSERVICE_CONTACT_DELETE_ALL")
      intent.putExtra("JIOSERVICE_RECEIVER", receiver)
      processIntent(context, intent)
    }

        /**
         * Fire-and-forget cancel with no receiver. It has the same shape as cancelDeviceFreeUp and
         * the other cancel requests below.
         */
        @JvmStatic
        fun cancelContactBackup(context: Context?) {
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "contact_cancel_backup")
            }

            processIntent(context, intent)
        }

        /**
         * The callback is wrapped in DiscardMergeSuggestionsReceiver.
         * onRecResultOfAmDiscardAllMergeSuggestions treats 12345 as success and 400 as failure.
         */
        @JvmStatic
        fun amDiscardAllMergeSuggestion(context: Context?, callback: AmContactCallback.MessageCallback) {
            val resultReceiver = JioResultReceiver(Handler()).apply {
                receiver = DiscardMergeSuggestionsReceiver(callback)
            }
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "am_jio_discard_all_merge_suggestion")
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }

            processIntent(context, intent)
        }

        /**
         * Asks the service to merge every pending suggestion. onRecResultOfAmMergeAllSuggestion
         * reads codes 12345 and 400.
         */
        @JvmStatic
        fun amMergeAllSuggestion(context: Context?, callback: MessageListener) {
            val resultReceiver = JioResultReceiver(Handler()).apply {
                receiver = MergeAllSuggestionReceiver(callback)
            }
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "am_jio_merge_all_suggestion")
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }

            processIntent(context, intent)
        }

        /**
         * Uses the JIOSERVICE_GET_FILE_INFO action, the same one getObjectIdStatusInDb sends with
         * a caller-supplied receiver. onRecResultOfGetFileForFileId reads JIOSYSTEM_FILE_OBJ.
         */
        @JvmStatic
        fun getFileForFileID(context: Context?, fileId: String?, fileObjectListener: JioFile.OnFileObjectListener ?) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = FileIdResultCallback(fileObjectListener)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }

            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_GET_FILE_INFO").putExtra(
                "JIOSERVICE_RECEIVER", resultReceiver)
                .putExtra("JIOSYSTEM_FILE_ID", fileId)
            processIntent(context, intent)
        }

        /**
         * Sends the name, type and parent id. onRecResultOfCheckObjectWithSameNameExist reports
         * JIOSERVICE_OBJECT_EXISTS_RESPONSE through onResult.
         */
        @JvmStatic
        fun checkObjectWithSameNameExist(context: Context?, fileName: String?, parentFolderId: String?, objectType: String?, JioBooleanResultListener: JioFile.OnBooleanResultListener?) {
            val resultReceiver = JioResultReceiver(Handler()).apply {
                receiver = CheckSameNameCallback(JioBooleanResultListener)
            }
            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "JIOSERVICE_OBJECT_EXISTS")
                putExtra("JIOSYSTEM_FILE_NAME", fileName)
                putExtra("JIOSYSTEM_FILE_TYPE", objectType)
                putExtra("JIOSYSTEM_PARENT_ID", parentFolderId)
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }

            processIntent(context, intent)
        }

    /**
     * Get initial root folder list.
     *
     * @param context               App context or Activity contest.
     * @param callback              List callback for UI operation.
     */
    @JvmStatic
    fun getInitialFixedList(
        context: Context,
        requestCode: Long?,
        callback: JioFile.OnFileListListener
    ) {
        // A disabled fixed menu fails at once through onFault, without reaching the service.
        if (SharingConfig.isFixedMenuDisable) {
            val e =
                JioTejException()
            e.error = "Fixed menu is disabled"
            callback.onFault(e)
            return
        }
        // Both sync flags below default to false when absent.
        val syncPreference =
            context.getSharedPreferences(
                "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE
            )
        val firstLogin =
            syncPreference.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_FIRST_CALL_DONE", false)
        // Until the first sync call has been recorded, this returns with no request and no
        // callback, so the caller must not wait on the listener in that state.
        if (!firstLogin) {
            return
        }
        val isInitialSyncCompleted =
            syncPreference.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE", false)
        // A delta sync is queued before the list request when the initial sync is done.
        // triggerDeltaSync reads this same flag again itself.
        if (isInitialSyncCompleted) triggerDeltaSync(context)
        val intent = Intent()
        intent.setClass(context, JioBackgroundService::class.java)
        intent.putExtra(
            "JIOSERVICE_ACTION",
            "JIOSERVICE_GET_INIT_FIXED_LIST"
        )
        val initialFixedListCallback =
            JioResultReceiver(Handler())
        // The receiver keeps requestCode. onRecResultOfGetFixedINitialList passes it back, and
        // uses 0 when it is null.
        initialFixedListCallback.receiver = InitialListReceiver(callback, requestCode)
        intent.putExtra(
            "JIOSERVICE_RECEIVER",
            initialFixedListCallback
        )
        processIntent(context, intent)
    }

        /**
         * The folder name is given to the receiver as well, so onRecResultOfCreateFolder can hand
         * it back beside the created JioFile.
         */
        @JvmStatic
        fun createFolder(context: Context?, folderId: String?, folderName: String?, folderAddListener: JioFile.OnFolderAddListener?) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = CreateFolderReceiver(folderAddListener, folderName)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_CREATE_FOLDER")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                .putExtra("JIOSYSTEM_FILE_ID", folderId)
                .putExtra("JIOSYSTEM_PARENT_FOLDER_NAME", folderName)
            processIntent(context, intent)
        }

    /**
     * Get login status.
     * @param context Activity or Base context
     * @param mCallback callback to return user status
     */
    @JvmStatic
    fun getLoginStatus(context: Context?, mCallback: JioUser.UserCallback?) {
      // Handler() binds to the calling thread. LoginStatusCallback keeps the context so that
      // onRecResultOfGetLoginStatus can run postLoginInit on code 5001.
      val userLoginReceiver =
        JioResultReceiver(Handler())
      userLoginReceiver.receiver = LoginStatusCallback(mCallback, context)
      val intent = Intent()
      if (context != null) {
        intent.setClass(context, JioBackgroundService::class.java)
      }
      intent.putExtra(
        "JIOSERVICE_ACTION",
        "JIOSERVICE_GET_LOGIN_STATUS"
      )
      intent.putExtra("JIOSERVICE_RECEIVER", userLoginReceiver)
      processIntent(context, intent)
    }

        /**
         * Empties the contact trash. ContactTrashCallbackRetryReceiver wraps the callback, and
         * onRecResultOfAmContactTrashCallBacks compares result types without regard to case.
         */
        @JvmStatic
        fun amEmptyContactTrash(context: Context?, callBack: AmContactCallback.ContactsCallback) {
            val resultReceiver = JioResultReceiver(Handler()).apply {
                receiver = ContactTrashCallbackRetryReceiver(callBack)
            }
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "empty_trash_contact")
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }

            processIntent(context, intent)
        }

        /**
         * The JSON string goes under am_db_operation_type_data. amInsertSettingData reuses that
         * key for a parcelable list with a different action.
         */
        @JvmStatic
        fun amInsertProfileData(context: Context?, json: String?) {
            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("am_db_operation_type_data", json)
                putExtra("JIOSERVICE_ACTION", "save_profile_data")
            }
            processIntent(context, intent)
        }

        /**
         * Fire-and-forget request to delete stored settings data, sent with no receiver.
         */
        @JvmStatic
        fun amDeleteSettingsData(context: Context?) {
            val intent = Intent()
            context?.let {
                intent.setClass(it, JioBackgroundService::class.java)
            }
            intent.putExtra("JIOSERVICE_ACTION", "delete_settings_data")
            processIntent(context, intent)
        }

        /**
         * Tells the service that a restore succeeded. It carries no data and no receiver.
         */
        @JvmStatic
        fun amPerformRestoreSuccess(context: Context?) {
            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "perform_restore_success")
            }
            processIntent(context, intent)
        }

        @JvmStatic
        fun amContactCopiedToNative(context: Context?) {
            val intent = Intent(context, JioBackgroundService::class.java)
            intent.putExtra("JIOSERVICE_ACTION", "am_contact_copied_to_native")
            processIntent(context, intent)
        }

        @JvmStatic
        fun amDeleteBackupMappingState(context: Context?) {
            val intent = Intent(context, JioBackgroundService::class.java)
            intent.putExtra("JIOSERVICE_ACTION", "action_delete_backup_mapping_state")
            processIntent(context, intent)
        }

        /**
         * Method to delete the restore contacts mapping.
         *
         * @param cntx Context provided by the application.
         */
        @JvmStatic
        fun amDeleteRestoreContactsMapping(
            cntx: Context?
        ) {
            // Same null-context handling as above. No receiver is attached, so the caller learns
            // nothing about the outcome.
            val inte = Intent()
            cntx?.let {
                inte.setClass(it, JioBackgroundService::class.java)
            }
            inte.putExtra("JIOSERVICE_ACTION", "delete_restore_contact_mapping")

            processIntent(cntx, inte)
        }

        /**
         * Asks the service to compute the contact change log. amStartContactBackup can ask for the
         * same through its isToIdentifyChangeLog flag.
         */
        @JvmStatic
        fun amIdentifyChangeLog(context: Context?) {
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "am_jio_contact_change_log_request")
            }

            processIntent(context, intent)
        }

        @JvmStatic
        fun cancelDeviceFreeUp(context: Context?) {
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "cancel_device_free_up")
            }
            processIntent(context, intent)
        }

        /**
         * The listener is registered first, so it may resume before any bind below is requested.
         * Each service is bound only while its connection field is null and a context is given.
         * AMBackgroundService binds only once user details exist, so calling this again after login
         * binds it then.
         */
        @JvmStatic
        fun checkAndInitService(context: Context?, listener: ResumeListener) {
            // Registration comes before any bind, so a service that is already ready runs the
            // listener here, before bindService is even called.
            JioDriveAPI.Companion.checkForServiceBinding(listener)
            // BIND_AUTO_CREATE makes Android create the service if it is not running. The
            // jioservice_init_binding extra travels only on this bind Intent, not on the work
            // Intents.
            if (JioDriveAPI.Companion.serviceConnection == null && context != null) {
                JioDriveAPI.Companion.serviceConnection = BackgroundServiceConnection()
                val intent = Intent(context, JioBackgroundService::class.java)
                intent.putExtra("jioservice_init_binding", true)
                context.bindService(intent, JioDriveAPI.Companion.serviceConnection!!,
                        Context.BIND_AUTO_CREATE)
            }
            // The two binds are independent. JioBackgroundService can be bound while
            // AMBackgroundService is not, until a later call finds stored user details.
            if (context != null && JioUtils.fetchUserDetails(context) != null && JioDriveAPI.Companion.amBackgroundServiceConnection == null) {
                JioDriveAPI.Companion.amBackgroundServiceConnection = AMBackgroundServiceConnection()
                val intent = Intent(context, AMBackgroundService::class.java)
                context.bindService(intent, JioDriveAPI.Companion.amBackgroundServiceConnection!!,
                        Context.BIND_AUTO_CREATE)
            }

        }

        /**
         * Identifies the upload to cancel by its absolute path and folder name, with no id.
         */
        @JvmStatic
        fun cancelSingleUplaod(context: Context?, absolutePath: String?, folderName: String?) {

            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "JIOSERVICE_CANCEL_SINGLE_UPLOAD")
                putExtra("JIOSYSTEM_FILE_ABSOLUTE_PATH", absolutePath)
                putExtra("JIOSYSTEM_PARENT_FOLDER_NAME", folderName)
            }
            processIntent(context, intent)
        }

        /**
         * Cancels the whole upload queue, where cancelSingleUplaod cancels one item.
         * pauseUploadQueue keeps the queue instead.
         */
        @JvmStatic
        fun cancelUploadQueue(context: Context?) {
            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "JIOSERVICE_CANCEL_UPLOAD_QUEUE")
            }

            processIntent(context, intent)
        }


        @JvmStatic
        fun clearOfflineFilesOnLogin(context: Context?) {
            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "JIOSERVICE_CLEAR_OFFLINE_CACHE ")
            }
            processIntent(context, intent)
        }

        /**
         * forceRefresh goes under trash_force_refresh. onRecResultOfAmGetTrashContact delivers the
         * list only when trash_contact_list is present.
         */
        @JvmStatic
        fun amGetTrashContact(context: Context?, forceRefresh: Boolean, callBack: AmContactCallback.ContactsCallback) {
            val resultReceiver = JioResultReceiver(Handler()).apply {
                receiver = GetTrashContactReceiver(callBack)
            }
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "get_trash_contacts")
                putExtra("trash_force_refresh", forceRefresh)
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }

            processIntent(context, intent)
        }

    @JvmStatic
    fun onRecResultCallbackOfAmLastRestoreSuccesTime(resultCode: Int,
        listener: ServiceLifecycleCallbacks?) {
      // Only code 27 is handled, and it calls onPause. Every other code, and a null listener,
      // leads to no call.
      when (resultCode) {
        27 -> listener?.onPause()
      }
    }

    @JvmStatic
    fun onRecResultOfAmCancelRestore(resultCode: Int, resultData: Bundle?, listener: ServiceLifecycleCallbacks?) {
      // A null listener skips the mapping. Code 24 hands over restore_exception only when the key
      // exists, and null otherwise.
      if (listener == null) return
      when (resultCode) {
        7 -> listener.onCreate(resultData)
        24 -> listener.onFault(
            if (resultData != null && resultData.containsKey("restore_exception")) resultData.getSerializable(
                "restore_exception"
            ) as JioTejException? else null
        )
      }
    }

    @JvmStatic
    fun onRecResultOfAmContactTrashCallBacks(resultData: Bundle?, listener: AmContactCallback.ContactsCallback) {
      // The comparison ignores case. A null bundle or any other result type produces no callback.
      // A fault carries a new exception from HeaderProvider, not the service's own exception.
      val s = resultData?.getString("JIOSERVICE_RESULT_TYPE")
      if ("JIOSERVICE_RESULT".equals(s, ignoreCase = true)) {
        listener.onSuccess()
      } else if ("JIOSERVICE_FAULT".equals(s, ignoreCase = true)) {
        listener.onFault(HeaderProvider.createException("Error"))
      }
    }

    @JvmStatic
    fun onRecResultOfAmDiscardAllMergeSuggestions(
        resultCode: Int, resultData: Bundle?, messageCallback: AmContactCallback.MessageCallback
    ) {
      // Codes 12345 and 400 are mapped; others are dropped. For 400 without de_dupe_exception,
      // HeaderProvider.createException(null) supplies the exception placed in Message.obj.
      when (resultCode) {
        12345 -> {
          messageCallback.onSuccess(Message.obtain())
        }
        400 -> {
          val message = Message.obtain()
          message.obj =
              if (resultData != null && resultData.containsKey("de_dupe_exception")) resultData.getSerializable(
                  "de_dupe_exception"
              ) as JioTejException? else HeaderProvider.createException(null)
          messageCallback.onFailure(message)
        }
      }
    }

    @JvmStatic
    fun onRecResultOfAmGetMergeSuggestion(resultCode: Int, resultData: Bundle?, messageListener: MergeSuggestionListener?

    ) {

      // Success here is code 100, unlike the 12345 used by the other de-dupe replies. The
      // suggestion list is read from the key held in cabData, am_intent_string_key1.
      val message = Message.obtain()
      when (resultCode) {
        100 -> {
          if (messageListener != null) {
            message.obj = resultData?.getParcelableArrayList<Parcelable>(cabData)
            messageListener.onSuccess(message)
          }
        }
        400 -> {
          if (messageListener != null) {
            message.obj = resultData?.getSerializable("de_dupe_exception")
            messageListener.onFailure(message)
          }
        }
      }
    }

    @JvmStatic
    fun onRecResultOfAmGetMergedContact(resultCode: Int, resultData: Bundle?, messageListener: GetMergedContactCallback?

    ) {

      // On 12345 the merged contact is put in Message.obj. On 400 the failure Message is built
      // even when the listener is null, and the safe call then skips it.
      val message = Message.obtain()
      when (resultCode) {
        12345 -> {
          if (messageListener != null) {
            message.obj = resultData?.getParcelable<Parcelable>("merged_contact")
            messageListener.onSuccess(message)
          }
        }
        400 -> {
          message.obj =
              if (resultData != null && resultData.containsKey("de_dupe_exception")) resultData.getSerializable(
                  "de_dupe_exception"
              ) as JioTejException? else HeaderProvider.createException(null)
          messageListener?.onFailure(message)
        }
      }
    }

    @JvmStatic
    fun onRecResultOfAmGetTrashContact(resultData: Bundle?, listener: AmContactCallback.ContactsCallback) {
      val s = resultData?.getString("JIOSERVICE_RESULT_TYPE")
      if ("JIOSERVICE_RESULT".equals(s, ignoreCase = true)) {
        if (resultData != null && resultData.containsKey("trash_contact_list")) {
          listener.onContactsLoaded(resultData.getSerializable("trash_contact_list") as ArrayList<CABContact>?)
        }
      } else if ("JIOSERVICE_FAULT".equals(s, ignoreCase = true)) {
        listener.onFault(HeaderProvider.createException("Error"))
      }
    }

    @JvmStatic
    fun onRecResultOfAmMergeAllSuggestion(resultCode: Int, resultData: Bundle?, messageListener: MessageListener

    ) {

      when (resultCode) {
        12345 -> {
          messageListener.onError(Message.obtain())
        }
        400 -> {
          val message = Message.obtain()
          message.obj =
              if (resultData != null && resultData.containsKey("de_dupe_exception")) resultData.getSerializable(
                  "de_dupe_exception"
              ) as JioTejException? else HeaderProvider.createException(null)
          messageListener.onSuccess(message)
        }
      }
    }

    @JvmStatic fun onRecResultOfAmMergeContacts(resultCode: Int, resultData: Bundle?,

        messageListener: MergeContactsCallback?) {

      // The success Message carries no obj. The caller learns only that the merge finished, while
      // a failure puts the exception in obj.
      val message = Message.obtain()
      when (resultCode) {
        12345 -> {
          if (messageListener != null) messageListener.onSuccess(message)
        }
        400 -> {
          if (messageListener != null) {
            message.obj =
                if (resultData != null && resultData.containsKey("de_dupe_exception")) resultData.getSerializable(
                    "de_dupe_exception"
                ) as JioTejException? else HeaderProvider.createException(null)
            messageListener.onFailure(message)
          }
        }
      }
    }

    @JvmStatic
    fun onRecResultOfAmStartContactBackup(resultCode: Int, resultData: Bundle?, callback: BackupCallback?) {
      // Codes: 9003 closeScreen, 9004 onChunkReceived, 9005 onBackupStarted, 9006
      // onBackupCompleted, 9007 onFault, 7 nothingToBackup. Only 9006 and 9007 read the bundle,
      // and 9006 passes the whole bundle as Message.obj.
      if (callback == null) return
      when (resultCode) {
        9003 -> {
          callback.closeScreen(Message.obtain())
        }
        9004 -> {
          callback.onChunkReceived(Message.obtain())
        }
        9005 -> {
          callback.onBackupStarted(Message.obtain())
        }
        9006 -> {
          val message = Message.obtain()
          message.obj = resultData
          callback.onBackupCompleted(message)
        }
        9007 -> {
          callback.onFault(resultData?.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?)
        }
        7 -> {
          callback.nothingToBackup(Message.obtain())
        }
        else -> {
          LogUtils.debug("ContactBackup", "Nothing received")
        }
      }
    }

    @JvmStatic
    fun onRecResultOfAmStartContactRestore(resultCode: Int, resultData: Bundle?, callback: ServiceLifecycleCallbacks?) {
      // Codes: 8001 onDestroy, 27 onPause, 21 onResume, 1011 onStart, 7 onCreate with the bundle,
      // 24 onFault. Unknown codes and a null callback do nothing.
      when (resultCode) {
        8001 -> {
          callback?.onDestroy()
        }
        27 -> {
          callback?.onPause()
        }
        21 -> {
          callback?.onResume()
        }
        1011 -> {
          callback?.onStart()
        }
        7 -> {
          callback?.onCreate(resultData)
        }
        24 -> {
          callback?.onFault(
              if (resultData != null && resultData.containsKey("restore_exception")) resultData.getSerializable(
                  "restore_exception"
              ) as JioTejException? else null
          )
        }
      }
    }

    @JvmStatic
    fun onRecResultOfAmStartDownloadCabData(resultCode: Int, resultData: Bundle?, callback: BaseMessageCallback?) {
      if (null == callback) {
        return
      }

      // The order of these checks decides the call. Code 12 needs a bundle, and any bundle
      // carrying JIOSERVICE_EXCEPTION wins over codes 13 to 16. Example: code 16 with an exception
      // goes to onFault, not onComplete. Code 12 with a null bundle only logs.
      if (resultData != null && resultCode == 12) {
        callback.onError(Message.obtain())
      } else if (resultCode == 9003) {
        callback.onStart(Message.obtain())
      } else if (resultData != null && resultData.getSerializable("JIOSERVICE_EXCEPTION") != null) {
        callback.onFault(resultData.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?)
      } else if (resultCode == 13) {
        callback.onCancel(Message.obtain())
      } else if (resultCode == 15) {
        callback.onPause(Message.obtain())
      } else if (resultCode == 14) {
        callback.onProgress(Message.obtain())
      } else if (resultCode == 16) {
        callback.onComplete(Message.obtain())
      } else {
        LogUtils.debug("ContactBackup", "Nothing received")
      }
    }

    @JvmStatic
    fun onRecResultOfAmUpdateLastBackupTimeAccount(listener: BackupTimeAccountCallback) {
      listener.onLastBackupTimeUpdated()
    }

    @JvmStatic
    fun onRecResultOfDeviceRegistration(resultData: Bundle?, listener: JioService.DeviceRegistrationCallback?) {
      // A null listener ends handling before the bundle is read.
      if (null == listener) {
        return
      }
      // Trace: a null bundle enters this block, finds no type and returns; an empty bundle skips
      // the block. So neither calls the listener. A type other than JIOSERVICE_RESULT calls
      // onFault with the bundle's exception, or null when it is absent or of another class.
      if (resultData == null || !resultData.isEmpty) {
        if (resultData?.getString("JIOSERVICE_RESULT_TYPE") == null) {
          return
        }
        if ("JIOSERVICE_RESULT" == resultData.getString("JIOSERVICE_RESULT_TYPE")) {
          listener.onSuccess()
        } else {
          val exception =
              resultData.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
          listener.onFault(exception)
        }
      }
    }

    @JvmStatic
    fun onRecResultOfFetchDirectWebTrashUrl(resultCode: Int, resultData: Bundle?, callback: WebTrashUrlCallback

    ) {

      // 45678 is the success code shared by the web URL, backlog, analytics and recent-file
      // replies. Any other code calls onFault with the bundle's exception, or null.
      if (45678 == resultCode) {
        callback.onSuccess(resultData?.getString("WEB_TRASH_URL"))
      } else {
        val exception =
            resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
        callback.onFault(exception)
      }
    }

		/**
		 * Handle the response of fetching migration status
		 *
		 * @param resultData Get MIGRATION_STATUS holding the status as JSON
		 * @param callback   Callback to listen the result when its performed
		 */
		@JvmStatic
		fun onRecResultOfFetchMigrationStats(
			resultData: Bundle?,
			callback: UpdateListener
		) {
			val statusString =
				resultData?.getString("MIGRATION_STATUS")
			// A missing status and a status that is not valid JSON both end in onFault with code
			// set to code. Only the message text tells the two apart.
			if (statusString != null) {
				try {
					callback.onUpdate(JSONObject(statusString))
				} catch (e: JSONException) {
					e.printStackTrace()
					val jioTejException = JioTejException()
					jioTejException.error = "Fixed menu is disabled"
					jioTejException.code = "code"
					callback.onFault(jioTejException)
				}
			} else {
				val jioTejException = JioTejException()
				jioTejException.error = "No migration status found"
				jioTejException.code = "code"
				callback.onFault(jioTejException)
			}
		}

        @JvmStatic
        fun onRecResultOfLogout(resultCode: Int, sdkEventHelperListener: SimpleJioTejListener?) {
            // 2323 means success. 2325 produces an exception with statusCode 2325. Any other code
            // calls onFault(null), so a listener has to accept a null fault.
            if (2323 == resultCode) {
                sdkEventHelperListener?.onSuccess()
            } else if (2325 == resultCode) {
                val exception = JioTejException()
                exception.statusCode = 2325
                sdkEventHelperListener?.onFault(exception)
            } else
                sdkEventHelperListener?.onFault(null)
        }

        @JvmStatic
        fun onRecResultOfUploadUserProfilePic(resultData: Bundle?, profilePicListener: BooleanCallback?) {
            if (profilePicListener != null) {
                // getBoolean returns false when the key is missing, so a success reply without
                // profilePicUploadedSuccessfully reports onToggled(false).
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
        fun onRecResultOfamIdentifyNumberOfContactsToBackup(resultCode: Int, countCallback: ContactBackupCountCallback) {
            // Only result code 0 calls the callback. The Message it gets is empty.
            if (resultCode == 0) {
                val message = Message.obtain()
                countCallback.countCalculated(message)
            }
        }

        @JvmStatic
        fun onRecResultOfamStartContactCopy(resultCode: Int, resultData: Bundle?, copyCallback: CopyCallback?) {
            // Codes: 10005 onCopyCompleted, 10009 onAlreadyPresent, 10010 copyIsInProgress, 10006
            // onFault, 500 copyPermissionDenied. For 10009 a missing count becomes 0, so the text
            // is "0", while a null bundle gives the text "null".
            if (copyCallback != null) {
                val exception: JioTejException?
                when (resultCode) {
                    10005 -> copyCallback.onCopyCompleted(resultData)
                    10009 -> {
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

        @JvmStatic
        fun onRecResultOfamStartDownloadContactSnapshotData(resultCode: Int, resultData: Bundle?, restorable: Restorable?) {
            if (restorable != null) {
                // Only code 18 with a bundle counts as success. Any other reply, including code 18
                // without a bundle, calls onFault with a fixed message and code "code".
                if (resultData != null && resultCode == 18) {
                    restorable.onRestoreState(resultData)
                } else {
                    val exception = JioTejException()
                    exception.error = "Fixed menu is disabled"
                    exception.code = "code"
                    restorable.onFault(exception)
                }
            }
        }

        @JvmStatic
        fun onRecResultRestartAutoBackup(resultCode: Int, processStateListener: ExpandableState.Listener?, clearDbCompleteListener: Dismissible?) {
            // 8980 is the only code handled. The processing listener opens before the
            // clear-database listener is dismissed.
            if (resultCode == 8980) {
                processStateListener?.onOpen()
                clearDbCompleteListener?.dismiss()
            }
        }

        /**
         * Method to get the object metadata from JioDrive.
         *
         * @param cntx Context provided by the application.
         * @param strFileId The file id of the file for which metadata is needed.
         * @param fileObjListener Metadata callbacks.
         */
        internal fun getObjectMetadataFromServer(
            cntx: Context?,
            strFileId: String?,
            fileObjListener: JioFile.OnFileObjectListener?
        ) {
            // Handler() binds to the calling thread. The result reaches fileObjListener through
            // FileObjectCallback.
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = FileObjectCallback(fileObjListener)
            val inte = Intent()
            inte.setClass(cntx, JioBackgroundService::class.java)
            inte.putExtra("JIOSERVICE_ACTION", "objectMetadataCall")
            inte.putExtra("JIOSYSTEM_FILE_ID", strFileId)
            inte.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(cntx, inte)
        }

        internal fun getUserStorageInfo(context: Context?): StorageUsage? {
            // Builds the usage from the locally stored user, so no network call is made. It
            // returns null when no user details are stored.
            getUserInformation(context)?.let {
                val storageUsage = StorageUsage()
                storageUsage.usedPhotoSpace = it.totalBytes
                storageUsage.usedVideoSpace = it.downloadedBytes
                storageUsage.usedAudioSpace = it.uploadedBytes
                storageUsage.usedDocumentSpace = it.cacheSize
                storageUsage.totalSpace = it.quotaAllocated
                storageUsage.usedSpace = it.quotaUsed
                return storageUsage
            }
            return null
        }

        /**
         * Asks the background service to start the initial sync for a file id; results are
         * delivered on the main thread.
         */
        private fun initSync(
            context: Context?,
            fileId: String?,
            listener: JioFile.OnInitSyncListener?,
            forceRefresh: Boolean
        ) {
            // forceRefresh travels under JIOSYSTEM_FORCE_REFRESH. The callers in this class all
            // pass false and a null listener.
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra("JIOSERVICE_ACTION", "JIOSYSTEM_INIT_SYNC")
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = InitSyncCallbackReceiver(listener)
            intent.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            intent.putExtra("JIOSYSTEM_FORCE_REFRESH", forceRefresh)
            intent.putExtra("JIOSYSTEM_FILE_ID", fileId)
            processIntent(context, intent)
        }

        internal fun onRecResultOffetchFileFromFolderKey(
            mobj: JioFile.OnFileObjectListener,
            resultData: Bundle?
        ) {
            // A missing or wrong-typed FETCH_FILE_FROM_KEY value calls onFault with an empty
            // JioTejException.
            val mPojo = resultData?.getParcelable<JioFile>("FETCH_FILE_FROM_KEY")
            if (mPojo == null) mobj.onFault(JioTejException()) else mobj.onFileObject(mPojo)
        }

        private fun processIntent(cntx: Context?, inte: Intent) {
           // The Intent is never sent from here directly. It rides inside a ResumeIntentListener
           // through checkAndInitService, so its delivery waits until that listener is run, either
           // at once or from resumeConnection.
           checkAndInitService(cntx, ResumeIntentListener(inte))
        }

        /**
         * Passes the auth token and refresh token to the background service.
         *
         * @param mContext application context to initialize background service
         * @param mAuthToken auth token generated
         * @param refreshToken The new refresh token after the refresh.
         */
        private fun setAuthToken(mContext: Context?, mAuthToken: String?, refreshToken: String?) {
            // Clearing REFRESH_TOKEN reopens the gate that refreshToken set. getPlaybackUrl and
            // getPublicImage run again, and a later refreshToken call can send again.
            AMPreferences.setBoolean(mContext, "REFRESH_TOKEN", false)

            val inte = Intent()
            inte.setClass(mContext, JioBackgroundService::class.java)
            inte.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_SET_AUTH_TOKEN")
            inte.putExtra("JIOSERVICE_AUTH_TOKEN", mAuthToken)
            inte.putExtra("JIOSERVICE_REFRESH_TOKEN", refreshToken)
            processIntent(mContext, inte)
        }

        /**
         * Method to register an SDK event listener with the background service.
         *
         * @param context      Context provided by the application.
         * @param listner SDK event callback methods.
         */
        fun addSdkEventHelperListener(
            context: Context?,
            listner: ISdkEventInterface.SdkEventListner?
        ) {
            // The listener object itself goes into the Intent. removeSdkEventHelperListener sends
            // it again under its own key to undo the registration.
            val intent = Intent()
            context?.let {
                intent.setClass(context, JioBackgroundService::class.java)
            }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_ADD_UPLOAD_LISTENER")
            intent.putExtra("JIOSERVICE_ADD_UPLOAD_LISTENER", listner)
            processIntent(context, intent)
        }

        /**
         * Method to trash contact(s) from Jiofiles
         *
         * @param cntx Context provided by the application.
         * @param strFileId The guids of the contacts to trash.
         * @param callBack Trash result callbacks.
         */
        @JvmStatic
        fun amDeleteContactTrash(
            cntx: Context?,
            strFileId: CopyOnWriteArrayList<String>?,
            callBack: AmContactCallback.ContactsCallback
        ) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = ContactTrashCallbackReceiver(callBack)

            val inte = Intent(cntx, JioBackgroundService::class.java)
            inte.putExtra("JIOSERVICE_ACTION", "delete_trash_contacts")
            // putStringArrayListExtra needs an ArrayList, so the copy-on-write list is copied. A
            // null list stays null.
            inte.putStringArrayListExtra("trash_guid_list", strFileId?.let { ArrayList(it) })
            inte.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(cntx, inte)
        }

        @JvmField
        var userInformationCallback: UserInfoBase.UserInfoCallbacks? = null

        /**
         * The table name, where clause and where arguments go under am_intent_string_key1 to key3.
         * No receiver is attached, so the outcome is not reported.
         */
        @JvmStatic
        fun amDeleteValuesFromTable(context: Context?, tableName: String?, whereClause: String?, whereArgs: Array<String>?) {
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("am_intent_string_key1", tableName)
                putExtra("am_intent_string_key2", whereClause)
                putExtra("am_intent_string_key3", whereArgs)
                putExtra("JIOSERVICE_ACTION", "action_delete_table_values")
            }
            processIntent(context, intent)
        }

        /**
         * dedupeId is sent under de_dupe_id. GetMergeSuggestionReceiver is bound to the calling
         * thread's Looper.
         */
        @JvmStatic
        fun amGetMergeSuggestion(context: Context?, dedupeId: Long, onMergeSuggestionListener: MergeSuggestionListener?) {
            val handler = Handler()
            val resultReceiver = GetMergeSuggestionReceiver(onMergeSuggestionListener, handler)
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "am_merge_suggestion")
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                putExtra("de_dupe_id", dedupeId)
            }

            processIntent(context, intent)
        }

        /**
         * Sends the master id and the duplicate id list. onRecResultOfAmGetMergedContact returns
         * merged_contact on code 12345.
         */
        @JvmStatic
        fun amGetMergedContact(context: Context?, masterContactId: String?, duplicateContactList: ArrayList<String>?, onGetMergeContact: GetMergedContactCallback?) {
            val handler = Handler()
            val resultReceiver = GetMergedContactReceiver(onGetMergeContact, handler)
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "am_get_merged_contact")
                putStringArrayListExtra("duplicate_contact_list", duplicateContactList)
                putExtra("master_contact_id", masterContactId)
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }

            processIntent(context, intent)
        }

        /**
         * Settings go as a parcelable list under am_db_operation_type_data.
         * am_db_operation_setting tells the service to insert them.
         */
        fun amInsertSettingData(context: Context?, json: ArrayList<SettingModel>?) {
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putParcelableArrayListExtra("am_db_operation_type_data", json)
                putExtra("JIOSERVICE_ACTION", "save_setting_data")
                putExtra("am_db_operation_setting", "INSERT_INTO_SETTINGS")
            }
            processIntent(context, intent)
        }

        /**
         * The chosen final contact and the ids to merge are sent together.
         * onRecResultOfAmMergeContacts reports 12345 or 400.
         */
        @JvmStatic
        fun amMergeContacts(context: Context?, contactIdList: ArrayList<String>, finalContact: Contact?, mergeContactsCallBack: MergeContactsCallback) {
            val handler = Handler()
            val resultReceiver = MergeContactsReceiver(mergeContactsCallBack, handler)

            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "am_contact_merge")
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                putStringArrayListExtra("duplicate_contact_list", contactIdList)
                putExtra("final_contact", finalContact)
            }
            processIntent(context, intent)
        }

        @JvmStatic
        fun amRestoreTrashContact(context: Context?, guidList: CopyOnWriteArrayList<String>?, callBack: AmContactCallback.ContactsCallback) {
            val resultReceiver = JioResultReceiver(Handler()).apply {
                receiver = ContactTrashReceiver(callBack)
            }
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                // The trash guid list is copied into an ArrayList, as in amDeleteContactTrash,
                // under the same trash_guid_list key.
                putExtra("JIOSERVICE_ACTION", "restore_trash_contact")
                putStringArrayListExtra("trash_guid_list", guidList?.let { ArrayList(it) })
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }
            processIntent(context, intent)
        }

        /**
         * Sends the selection map, the ignored list, the ignored-list flow flag and code.
         * onRecResultOfamStartContactCopy maps the copy result codes.
         */
        @JvmStatic
        fun amStartContactCopy(context: Context?, selectedContactsList: ConcurrentHashMap<String, Contact>?,
                               onIgnoredList: ArrayList<Contact>?,
                               isToStartCopyFromIgnoredListFlow: Boolean,
                               copyCallback: CopyCallback?,
                               ignoredListCode: Int) {
            val handler = Handler()
            val resultReceiver = StartContactCopyReceiver(copyCallback, handler)

            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                putExtra("am_jio_copy_contact_selected_list", selectedContactsList)
                putExtra("am_jio_on_ignored_list", onIgnoredList)
                putExtra("am_jio_is_to_start_copy_from_ignored_list_flow", isToStartCopyFromIgnoredListFlow)
                putExtra("ignore_list_code", ignoredListCode)
                putExtra("JIOSERVICE_ACTION", "am_jio_copy_contact")
            }
            processIntent(context, intent)
        }

        /**
         * ReferralQuotaReceiver reports on the main thread. fetchReferralCode uses the same
         * listener type with a different receiver class.
         */
        fun applyReferralCode(context: Context?, referralCode: String?, referralListener: ReferralService.ReferralListener?) {
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper())).apply {
                receiver = ReferralQuotaReceiver(referralListener)
            }
            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "JIOSERVICE_ACTION_APPLY_REFERRAL")
                putExtra("referralCode", referralCode)
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }
            processIntent(context, intent)
        }

        fun checkForServiceBinding(resumeListener: ResumeListener) {
            // The listener is added first, then removed when the service is ready. remove succeeds
            // for only one caller, so a concurrent resumeConnection cannot run the same listener
            // twice. If syncAdapter is null, the listener waits in the queue.
            JioDriveAPI.Companion.initListeners.add(resumeListener)
            if (JioBackgroundService.syncAdapter != null &&
                    JioDriveAPI.Companion.initListeners.remove(resumeListener)) {
                resumeListener.resumeApplicationInit()
            }
        }

        @JvmStatic
        fun getAuthImplementation(): UserInfoBase? {
            // This lazy default means callers never see null after the first read, unless another
            // thread sets the field back to null.
            if (authImplementation == null) {
                authImplementation = DefaultUserInformationCallback()
            }
            return authImplementation
        }

        /**
         * The caller's own ResultReceiver is sent as it is, with no JioResultReceiver wrapper, so
         * the caller parses the reply Bundle itself.
         */
        @JvmStatic
        fun getFilesFromKey(context: Context?, fileKeyList: ArrayList<String>, resultReceiver: ResultReceiver?) {

            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_GET_FILES_FROM_KEY")
                .putExtra("filesList", fileKeyList)
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)



            processIntent(context, intent)
        }

        @JvmStatic
        fun fetchDirectWebTrashUrl(context: Context, callback: WebTrashUrlCallback) {
            // Handler() binds to the calling thread. onRecResultOfFetchDirectWebTrashUrl returns
            // WEB_TRASH_URL on code 45678.
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = WebTrashUrlReceiver(callback)
            val intent = Intent()
            context.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_GET_WEB_TRASH_URL")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        fun getConsentFlag(context: Context, listener: JioUser.UserListener?) {
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = EmptyUserReceiver(listener)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService:: class.java)
            intent.putExtra("JIOSERVICE_ACTION", "Jioservice_Consent_Flag")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        /**
         * onRecResultOfFetchBacklogFileCount returns file_count on 45678, which is 0 when the key
         * is absent, and calls onFailure on any other code.
         */
        @JvmStatic
        fun fetchBacklogCount(context: Context, callback: BacklogCountCallback) {
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = BacklogCountReceiver(callback)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService:: class.java)
            intent.putExtra("JIOSERVICE_ACTION", "file_count")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        /**
         * The summary item is identified by the guid sent under item_guid.
         * onrecResultOfdiscardMergeSummary handles 400 and 12345.
         */
        @JvmStatic
        fun discardMergeSummary(context: Context?, callback: ContactMergeService.MergeSummaryCallback, guid: Long) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = DiscardMergeSummaryReceiver(callback)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "discard_dupe_merge_summary")
                .putExtra("item_guid", guid)
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        @JvmStatic
        fun getDeDupeContactSummary(context: Context?, callback: ContactMergeService.MergeSummaryCallback) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = DedupeContactSummaryReceiver(callback)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "get_dupe_merge_summary")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        /**
         * onRecResultOfDeviceRegistration needs a non-empty bundle with a result type before it
         * calls the listener.
         */
        @JvmStatic
        fun deviceRegistration(context: Context?, listener: JioService.DeviceRegistrationCallback?) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = DeviceRegistrationReceiver(listener)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_REGISTRATION")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        fun getDeviceDetails(context: Context?) {
            val resultReceiver = JioResultReceiver(Handler())
            // NoOpReceiver takes the reply, so this call only triggers the fetch on the service
            // side.
            resultReceiver.receiver = NoOpReceiver()
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_GET_DEVICE_DETAILS")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        /**
         * The last-modified text and the API version go to the service. ExceptionResultReceiver
         * reports on the main thread.
         */
        fun fetchHomeScreenData(context: Context, str: String ?, i: Int, homeScreenListener: HomeScreen.HomeScreenListener?) {
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = ExceptionResultReceiver(homeScreenListener)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService:: class.java)
            intent.putExtra("home_screen_last_modified", str)
            intent.putExtra("hoem_screen_version_api", i)
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_ACTION_FETCH_HOMESCREEN_DATA")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        /**
         * The folder key travels under backup_folder_key. onRecResultOffetchFileFromFolderKey
         * reads FETCH_FILE_FROM_KEY.
         */
        fun fetchFileFromFolderKey(context: Context?, folderKey: String ?, callback: JioFile.OnFileObjectListener ) {
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = FileFromFolderKeyReceiver(callback)
            intent.putExtra("JIOSERVICE_ACTION", "FETCH_FILE_FROM_KEY").putExtra(
                "JIOSERVICE_RECEIVER", resultReceiver).putExtra(
                "backup_folder_key", folderKey)
            processIntent(context, intent)
        }

        fun fetchDeviceBackupSettings(context: Context, callback: BackupSettingsListener) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = BackupSettingsCallback(callback)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra("JIOSERVICE_ACTION", "fetch_device_backup_settings")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        /**
         * promotionType travels under PROMOTION_TYPE. onRecResultOfFetchDirectWebPromotionsUrl
         * returns WEB_URL on code 45678.
         */
        fun fetchDirectWebPromotionsUrl(context: Context?, callback: StringResultCallback, promotionType: String?) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = WebPromotionsUrlReceiver(callback)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_GET_WEB_PROMOTIONS_URL")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                .putExtra("PROMOTION_TYPE", promotionType)
            processIntent(context, intent)
        }

        fun getCardContents(context: Context, cardContentsCallback: CardContentsCallback) {
            val intent = Intent()
            intent.setClass(context, JioBackgroundService:: class.java)
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = GetCardContentsReceiver(cardContentsCallback)
            intent.putExtra("JIOSERVICE_ACTION", "get_card_contents")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        fun getAccountsForDevice(context: Context, callback: AccountsCallback) {
            val intent = Intent()
            intent.setClass(context, JioBackgroundService:: class.java)
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = GetAccountsForDeviceReceiver(callback)
            intent.putExtra("JIOSERVICE_ACTION", "get_device_accounts")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        fun getAppLockPin(context: Context, callback: JioUser.BaseListener) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = DisabledUserReceiver(callback)
            val intent = Intent(context, JioBackgroundService:: class.java)
            intent.putExtra("JIOSERVICE_ACTION", "Jioservice_getapplockPIN")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        fun fetchFavFiles(context: Context) {
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = FavFilesLogReceiver()
            val intent = Intent()
            intent.setClass(context, JioBackgroundService:: class.java)
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_FAV_FILES")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        /**
         * A null listener sends nothing. Otherwise ObjectMetadataCallback gets the context and key
         * and receives the same file-info reply that getObjectIdStatusInDb asks for.
         */
        fun getFileMetaForObjectKey(context: Context, objectKey: String, listener: JioFile.OnFileObjectListener?) {
            listener?.let {
                val resultReceiver = JioResultReceiver(Handler())
                resultReceiver.receiver = ObjectMetadataCallback(context, objectKey, listener)
                getObjectIdStatusInDb(context, resultReceiver, objectKey)
            }

        }

        fun fetchReferralCode(context: Context?, listener: ReferralService.ReferralListener ?) {
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = ReferralReceiver(listener)
            val intent = Intent()

            context?.let {
                intent.setClass(it, JioBackgroundService:: class.java)
            }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_ACTION_FETCH_REFERRAL_CODE")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        /**
         * The receiver travels under MEDIA_STATUS_LISTENER, not the JIOSERVICE_RECEIVER key used
         * elsewhere. getSharedSettingUpdates and setMediaStatusListener use the same key.
         */
        fun fetchSharedSettingChanges(context: Context?, statusListener: ISharedSettingsListener ?) {

            val intent = Intent()
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = SharedSettingsReceiver(statusListener)
            context?.let {
                intent.setClass(it, JioBackgroundService:: class.java)
            }

            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_GET_SHARED_SETTINGS_UPDATES")
                .putExtra("MEDIA_STATUS_LISTENER", resultReceiver)
            processIntent(context, intent)
        }

        fun getFilesUploadedInLastSevenDays(s: String?, i: Long, fileListener: JioFile.OnStatusListener?, context: Context) {
            val resultReceiver = JioResultReceiver(Handler())
            // The folder id s also goes to the receiver, and the duration i is sent under the
            // TIME_DURATION key. context comes last in the parameter list, unlike most methods
            // here.
            resultReceiver.receiver = FolderNonFolderCountReceiver(fileListener, s)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_GET_FOLDER_COUNT_UPLOAD_DATE")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver).putExtra(
                "JIOSYSTEM_FILE_ID", s).putExtra("com.vallelia.jio.jiosdk.TIME_DURATION", i)
            processIntent(context, intent)
        }

    @JvmStatic
    fun getFoldersNonFolderChildrenCount(
        context: Context?,
        remoteFolderIdWithAccountId: String?,
        filterByMime: FileFilterType?,
        sortListFilter: SortOrder?,
        callback: JioFile.OnStatusListener?
    ) {
        val intent = Intent()
        val mReceiver =
            JioResultReceiver(Handler())
        // The receiver holds the folder id. onRecResultOfgetFoldersNonFolderChildrenCount returns
        // it with the count as the path argument.
        mReceiver.receiver =
            FolderNonFolderCountListener(callback, remoteFolderIdWithAccountId)
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra("JIOSERVICE_ACTION", "service_intent_name_for_folder_child_Count")
        intent.putExtra("JIOSERVICE_FILE_LIST_FILTER", filterByMime)
        intent.putExtra("JIOSERVICE_FILE_SORT_FILTER", sortListFilter)
        intent.putExtra("JIOSERVICE_RECEIVER", mReceiver)
        intent.putExtra("JIOSYSTEM_FILE_ID", remoteFolderIdWithAccountId)
        processIntent(context, intent)
    }

    /**
     * Get object Id status in database.
     *
     * @param context
     * @param receiver
     * @param fileId
     */
    @JvmStatic
    fun getObjectIdStatusInDb(
        context: Context,
        receiver: JioResultReceiver?,
        fileId: String?
    ) {
        // This is the same action as getFileForFileID, but the caller supplies the receiver. It
        // may be null, and then no result is delivered.
        val i = Intent()
        i.setClass(context, JioBackgroundService::class.java)
        i.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_GET_FILE_INFO")
        i.putExtra("JIOSERVICE_RECEIVER", receiver)
        i.putExtra("JIOSYSTEM_FILE_ID", fileId)
        processIntent(context, i)
    }

    /**
     * Get path till root of target folder from origin folder.
     *
     * @param context               App context or Activity contest.
     * @param fromFolder            from folder id.
     * @param targetFolder          target folder id.
     * @param callback               List callback for UI operation, can be nullable.
     */
    @JvmStatic
    fun getPathTillRoot(
        context: Context?,
        fromFolder: String?,
        targetFolder: String?,
        requestCode: Long?,
        callback: JioFile.OnFileListListener?
    ) {
        val pathReceiver =
            JioResultReceiver(Handler())
        // The receiver keeps targetFolder and requestCode. onRecResultOfgetPathTillRoot passes
        // them back, with 0 for a null request code.
        pathReceiver.receiver = PathTillRootCallback(callback, targetFolder, requestCode)
        val intent = Intent()
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra(
            "JIOSERVICE_ACTION",
            "JIOSERVICE_GET_PATH_TILL_FOLDER"
        )
        intent.putExtra("JIOSERVICE_RECEIVER", pathReceiver)
        intent.putExtra("JIOSERVICE_TARGET_FOR_PATH", targetFolder)
        intent.putExtra("JIOSERVICE_ORIGIN_FOR_PATH", fromFolder)
        processIntent(context, intent)
    }

    /**
     * Request the playback url of a file.
     *
     * @param context
     * @param objIdFileId
     * @param includePpfToken: adds the encrypted PPF hash to the request
     * @param callback        callback
     */
    @JvmStatic
    fun getPlaybackUrl(
        context: Context,
        objIdFileId: String?,
        callback: JioFile.OnStringResultListener,
        includePpfToken: Boolean
    ) {
        // This proceeds only while REFRESH_TOKEN is false. refreshToken sets it true and
        // setAuthToken clears it, so during a token refresh the call fails at once with an empty
        // JioTejException.
        if (!AMPreferences.getBoolean(
                context,
                "REFRESH_TOKEN"
            )
        ) {

            LogUtils.error(
                "RefreshToken not working",
                "Jiodrive api,getplaybackurl"
            )
            val playbackReceiver =
                JioResultReceiver(Handler())
            playbackReceiver.receiver = PlaybackUrlCallback(callback)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_PLAYBACK_URL"
            )
            intent.putExtra("JIOSERVICE_RECEIVER", playbackReceiver)
            intent.putExtra("PLAYBACK_URL", objIdFileId)
            // The encrypted PPF hash is attached only on request. PFSession.getEncPpfHash is
            // called with null.
            if (includePpfToken) {
                intent.putExtra(
                    "X-PPF-TOKEN",
                    PFSession.getEncPpfHash(null)
                )
            }
            processIntent(context, intent)
        } else {
            callback.onFault(JioTejException())
        }
    }

    fun getPublicImage(
        context: Context,
        objIdFileId: String?,
        callback: JioFile.OnStringResultListener,
        includePpfToken: Boolean
    ) {
        // Same REFRESH_TOKEN gate as getPlaybackUrl. The reply goes to PublicImageCallback, and
        // the file id travels under the same PLAYBACK_URL key.
        if (!AMPreferences.getBoolean(
                context,
                "REFRESH_TOKEN"
            )
        ) {

            LogUtils.error(
                "RefreshToken not working",
                "Jiodrive api,getplaybackurl"
            )
            val playbackReceiver =
                JioResultReceiver(Handler())
            playbackReceiver.receiver = PublicImageCallback(callback)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_PUBLIC_IMAGE"
            )
            intent.putExtra("JIOSERVICE_RECEIVER", playbackReceiver)
            intent.putExtra("PLAYBACK_URL", objIdFileId)
            if (includePpfToken) {
                intent.putExtra(
                    "X-PPF-TOKEN",
                    PFSession.getEncPpfHash(null)
                )
            }
            processIntent(context, intent)
        } else {
            callback.onFault(JioTejException())
        }
    }

    /**
     * Requests a public link for all the provided file IDs.
     *
     * @param context Context
     * @param callback    public link callback
     */
    @JvmStatic
    fun getPublicLinkForFileIds(
        context: Context,
        listOfFileIdsString: ArrayList<String>?,
        callback: JioFile.OnPublicLinkListener?
    ) {
        val receiver =
            JioResultReceiver(Handler())
        // The whole id list goes in one request. onRecResultOfGetPublicLinkForFileIds returns the
        // single shareUrl string.
        receiver.receiver = PublicLinkCallback(callback)
        val intent = Intent()
        intent.setClass(context, JioBackgroundService::class.java)
        intent.putExtra(
            "JIOSERVICE_ACTION",
            "JIOSERVICE_GET_PUBLIC_LINK_FOR_FILE_IDS"
        )
        intent.putExtra(
            "listOfFileIdsString", listOfFileIdsString
        )
        intent.putExtra("JIOSERVICE_RECEIVER", receiver)

        processIntent(context, intent)
    }

    fun listFiles(
        folderID: String?, filterByMime: FileFilterType?, sortListFilter: SortOrder?,
        isForSearchResults: Boolean, requestCode: Long?,
        callback: JioFile.OnFileListListener, requestTime: Long, limit: Int
    ) {
        // This reads the local cache through DataRepository and does not go to the service. When
        // the filter or the folder id is null, nothing is fetched and the callback gets no result.
        if ((filterByMime != null) && (folderID != null))
            DataRepository.fetchJioFileListFromCache(
                filterByMime, folderID, requestTime, limit,
                FileListCallbackAdapter(isForSearchResults, callback, folderID)
            )
    }

    /**
     * Get list of files by passing its list of id.
     *
     * @param context       App context or Activity contest.
     * @param listOfFileIds the ides of the files to be fetched.
     * @param listCallback  List callback for UI operation, can be nullable.
     */
    @JvmStatic
    fun listFilesByID(
        context: Context?,
        listOfFileIds: ArrayList<String>?,
        listCallback: JioFile.OnFolderListListener?
    ) {
        val filesReceiver =
            JioResultReceiver(Handler(Looper.getMainLooper()))
        // ListFilesByIdReceiver is bound to the main Looper. The id list travels as a string list
        // under JIOSYSTEM_FILE_ID.
        filesReceiver.receiver = ListFilesByIdReceiver(listCallback)
        val intent = Intent()
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra(
            "JIOSERVICE_ACTION",
            "JIOSERVICE_GET_FILES_BY_ID"
        )
        intent.putExtra("JIOSERVICE_RECEIVER", filesReceiver)
        intent.putStringArrayListExtra("JIOSYSTEM_FILE_ID", listOfFileIds)
        processIntent(context, intent)
    }

    @JvmStatic
    fun getVersionInfo(
        context: Context?,
        updateListener: JioVersionInfo.UpdateListener?,
        callBackInMainThread: Boolean
    ) {
        // This call back is to the UI so we are checking if it should be in main Thread
        val handler: Handler = if( callBackInMainThread) {

            Handler(Looper.getMainLooper())
        }else{
            Handler()
        }
        val versionInfoReceiver = JioResultReceiver(handler)

        versionInfoReceiver.receiver = GetVersionInfoReceiver(context, updateListener)
        val intent = Intent()
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra("JIOSERVICE_ACTION", "versionInfoCall")
        intent.putExtra(
            "JIOSERVICE_RECEIVER",
            versionInfoReceiver
        )
        processIntent(context, intent)

        // fireSettingsAgain defaults to false, so the backup settings are refreshed after every
        // version request until something stores true.
        if (!AMPreferences.getBooleanOrDefault(
                context,
                "fireSettingsAgain",
                false)) {
            if (context != null) {
                updateBackupSetting(context, FireSettingsReceiver(context))
            }
        }

    }

    /**
     * Returns the UnitResult object and does no work.
     */
    fun getHomeScreenApiResponse(): UnitResult {
      return UnitResult
    }

    /**
     * Get the stored details of the logged in user.
     */
    @JvmStatic
    fun getUserInformation(context: Context?): JioUser? {
      // This reads the stored details only and makes no service call. It returns null when none
      // are stored.
      return JioUtils.fetchUserDetails(context)
    }

    /**
     * Get quota of the user.
     */
    @JvmStatic
    fun getUserQuota(context: Context?, callback: JioUser.QuotaCallback?) {
      val quotaReceiver =
        JioResultReceiver(Handler())
      // The listener is wrapped here. onRecResultOfGetUserQuota returns JIOSERVICE_USER_QUOTA only
      // for JioResultReceiver.RESULT_SERVER.
      quotaReceiver.receiver = UserQuotaReceiver(callback)
      val intent = Intent()
      if (context != null) {
        intent.setClass(context, JioBackgroundService::class.java)
      }
      intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_GET_USER_QUOTA")
      intent.putExtra("JIOSERVICE_RECEIVER", quotaReceiver)
      processIntent(context, intent)
    }

    /**
     * Returns the cached storage usage first, then requests the current quota.
     */
    fun getUserStorage(context: Context, listener: StateCallback?) {
      // The listener may be called twice: first with the cached values when a user is stored, and
      // again when the quota reply reaches UserStorageInfoReceiver.
      val userStorageInfo = getUserStorageInfo(context)
      if (userStorageInfo != null && listener != null) {
        listener.onValue(userStorageInfo)
      }
      getUserQuota(context, UserStorageInfoReceiver(context, listener))
    }

    @JvmStatic
    fun isSDKEnabled(context: Context?): Boolean {
        // A null context yields false. A missing preference yields true, so the SDK counts as
        // enabled until setSDKState writes false.
        var isSDKEnabled = false
        val sdkPreference: SharedPreferences?
        if (context != null) {
            sdkPreference =
                context.getSharedPreferences(
                    "com.vallelia.jio.jiosdk.SDK_PREFERENCE",
                    Context.MODE_PRIVATE
                )
        } else {
            sdkPreference = null
        }
        if (sdkPreference != null) {
            isSDKEnabled =
                sdkPreference.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_IS_SDK_ENABLED", true)
        }
        return isSDKEnabled
    }

    /**
     * Requests updates of the accounts shared with the current user.
     * @param context
     * @param callback
     */

    fun getSharedSettingUpdates(context: Context, callback: ISharedAccountInfoCallback?) {
        // The callback itself goes in the Intent under MEDIA_STATUS_LISTENER.
        // unregisterSharedAccountsUpdates sends the matching unregister action.
        val intent = Intent()
        intent.setClass(context, JioBackgroundService::class.java)
        intent.putExtra(
            "JIOSERVICE_ACTION",
            "JIOSERVICE_GET_SHARED_ACCOUNTS_UPDATES"
        )
        intent.putExtra("MEDIA_STATUS_LISTENER", callback)
        processIntent(context, intent)
    }

    /**
     * Get Recently Stream.
     *
     */
    fun getRecentlyStream(context: Context?, mCallback: JioUser.StringResultCallback?){
        val intent = Intent()
        val stringReceiver =
            JioResultReceiver(Handler(Looper.getMainLooper()))
        // UserInfoResultReceiver reports on the main thread. This request sends no arguments.
        stringReceiver.receiver = UserInfoResultReceiver(mCallback)
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra("JIOSERVICE_ACTION", "Jioservice_Recently_Stream")
        intent.putExtra("JIOSERVICE_RECEIVER", stringReceiver)
        processIntent(context, intent)
    }

    /**
     * Get Shared link full details
     * @param shareCode:shareable link code from sharing API
     * @param shareFolderKey:shared folder key of owner or mapper
     * @param callback:result callback
     */
    @JvmStatic
    fun getSharedLinkDetails(context: Context?, shareCode: String?, shareFolderKey: String?, callback: Connection.SharedLinkCallback?, isFileShare : Boolean) {
      // Sends the share code, the folder key and IS_FILE_SHARE. SharedLinkResultReceiver reports
      // on the main thread.
      val mReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
      mReceiver.receiver = SharedLinkResultReceiver(callback)
      val `in` = Intent()
      if (context != null) {
        `in`.setClass(context, JioBackgroundService::class.java)
      }
      `in`.putExtra("SHARE_CODE", shareCode)
      `in`.putExtra("SHARE_FOLDER_KEY", shareFolderKey)
      `in`.putExtra("IS_FILE_SHARE", isFileShare)
      `in`.putExtra("JIOSERVICE_ACTION",
          "JIOSERVICE_ACTION_FETCH_SHARED_FILES")
      `in`.putExtra("JIOSERVICE_RECEIVER", mReceiver)
      processIntent(context, `in`)
    }

    /**
     * Insert data in recent files table
     */
    @JvmStatic
    fun insertDataRecentFiles(viewedItem: ArrayList<JioFile>, context: Context?){
      // Fire-and-forget: the viewed files go as a parcelable list under recent_file_list, and
      // getRecentFilesList reads them back.
      val i = Intent()
      if (context != null) {
        i.setClass(context, JioBackgroundService::class.java)
      }
      i.putExtra("JIOSERVICE_ACTION", "insert_recent_files_tables")
      i.putParcelableArrayListExtra("recent_file_list", viewedItem)
      processIntent(context, i)
    }

    /**
     * Fetch Recent files info
     */
    @JvmStatic
    fun getRecentFilesList(context: Context, fileId: String?, count: Int, callback: JioFile.OnFileListReadyListener){
      // The request carries only the action and the receiver. onRecResultOfRecentFileList returns
      // recent_file_list on code 45678.
      val mReceiver = JioResultReceiver(Handler())
      mReceiver.receiver = RecentFilesCallback(callback)
      val i = Intent()
      i.setClass(context, JioBackgroundService::class.java)
      i.putExtra("JIOSERVICE_ACTION", "fetch_recent_files_info")
      i.putExtra("JIOSERVICE_RECEIVER", mReceiver)
      processIntent(context, i)
    }

    /**
     * Returns the UnitResult object and does no work.
     */
    fun getReferralInformation(): UnitResult {
      return UnitResult
    }

    /***
     * Requests the current upload queue.
     *
     * @param context
     * @param listener
     */

    @JvmStatic
    fun getUploadQueue(context: Context?, listener: ISdkEventInterface.UploadQueueRequestCallbackListener?) {
      // The listener itself is put into the Intent under a key with the same text as the action
      // name.
      val i = Intent()
      if (context != null) {
        i.setClass(context, JioBackgroundService::class.java)
      }
      i.putExtra(
        "JIOSERVICE_ACTION",
        "JIOSERVICE_GET_UPLOAD_QUEUE_LISTENER"
      )
      i.putExtra("JIOSERVICE_GET_UPLOAD_QUEUE_LISTENER", listener)
      processIntent(context, i)
    }

    /**
     * get number of new notification
     * @param context:
     */
    @JvmStatic
    fun getNewNotificationCount(context: Context?) {
        // NewNotificationCountCallback takes the reply, and no caller listener is involved.
        val mReceiver = JioResultReceiver(Handler())
        mReceiver.receiver = NewNotificationCountCallback()
        val intent = Intent()
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra(
            "JIOSERVICE_ACTION",
            "com.meldalia.cloud.tej.jio_notification_get_new_count"
        )
        intent.putExtra(
            "JIOSERVICE_RECEIVER",
            mReceiver
        )
        processIntent(context, intent)
    }

    /**
     * Log the user in, unless a login is already running or a user is already stored.
     */
    @JvmStatic
    fun loginUser(
        context: Context?,
        authProviderId: Int,
        fcmToken: String?,
        authProviderToken: String?,
        authProviderLbCookie: String?,
        emailId: String?,
        password: String?,
        loginMode: String?,
        updateUserPreference: Boolean,
        isLoginByTejIdam: Boolean,
        callback: JioUser.LoginCallback?
    ) {
        // A second call while a login is running returns with no callback. So does a call made
        // when a stored user already has a userId.
        if (initialized) {
            return
        }
        val user = JioUtils.fetchUserDetails(context)
        if (user != null && user.userId != null) {
            return
        }
        // The flag is set before the request is queued. Nothing in this method clears it, so later
        // calls keep returning early until the flag is reset.
        initialized = true
        val loginReceiver = JioResultReceiver(Handler())
        loginReceiver.receiver = LoginUserReceiver(context, authProviderId, callback)
        val intent = Intent()
        if (context != null) {
            intent.setClass(context, JioBackgroundService::class.java)
        }
        intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_LOGIN_TEJ")
        intent.putExtra("authProviderId", authProviderId)
        intent.putExtra("authProviderToken", authProviderToken)
        intent.putExtra("authProviderLbCookie", authProviderLbCookie)
        intent.putExtra("emailId", emailId)
        intent.putExtra("password", password)
        intent.putExtra("IS_LOGIN_BY_TEJ_IDAM", isLoginByTejIdam)
        intent.putExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", loginMode)
        intent.putExtra("FCM_TOKEN", fcmToken)
        intent.putExtra("com.meldalia.cloud.tej.EXTRA_UPDATE_USER_PREFERENCE", updateUserPreference)
        intent.putExtra("JIOSERVICE_RECEIVER", loginReceiver)
        processIntent(context, intent)
    }

    fun loginWithOTP(
        context: Context,
        mobileNo: String?,
        otp: String?,
        loginMode: String?,
        callback: JioUser.LoginCallback?
    ) {
        // loginWithOtp below sends the same extras with a LoginReceiver. The two other
        // loginWithOTP overloads add FCM_TOKEN, and the widest adds email and login-type flags.
        val intent = Intent()
        val otpReceiver = JioResultReceiver(Handler())
        otpReceiver.receiver = LoginUserResultReceiver(callback, context)
        intent.setClass(context, JioBackgroundService::class.java)
        intent.putExtra("JIOSERVICE_ACTION", "Jioservice_loginWithOtp")
        intent.putExtra("mobile_no", mobileNo)
        intent.putExtra("verify_otp", otp)
        intent.putExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", loginMode)
        intent.putExtra("JIOSERVICE_RECEIVER", otpReceiver)
        processIntent(context, intent)
    }

    @JvmField
    var stateFlag: Boolean = false

    /**
     * These keys must match the literal keys the service reads. verifyOtp, loginMode and mobileNo
     * hold the same text as the literals in the loginWithOTP overloads.
     */
    private const val operationTime = "operation_time"

    private const val targetFolder: String = "file_move_target_folder"

    private const val logoutDoCallService: String = "LOGOUT_DO_CALL_SERVICE"

    private const val JIOSERVICE_ACTION = "JIOSERVICE_ACTION"

    private const val action = "JIOSERVICE_MOVE_FILE"

    private const val verifyOtp: String = "verify_otp"

    private const val loginMode: String = "com.meldalia.cloud.tej.EXTRA_LOGIN_MODE"

    private const val mobileNo: String = "mobile_no"

    private const val loginWithOtp: String = "Jioservice_loginWithOtp"

    /**
     * restoreAction holds the same key text as JIOSERVICE_ACTION, so extras put under it select
     * the service action.
     */
    private const val restoreAction: String = "JIOSERVICE_ACTION"

    /**
     * cabData holds the same key as the literal am_intent_string_key1. The merge suggestion list
     * and the contact backup status bundle both travel under it.
     */
    private const val cabData: String = "am_intent_string_key1"

    fun loginWithOtp(context: Context, mobile: String?, otp: String?, loginType: String?, loginCallback: JioUser.LoginCallback?) {
      // Same request as the five-argument loginWithOTP, but built from the private key constants
      // and answered through LoginReceiver.
      val intent = Intent()
      // Create a new ResultReceiver to receive results.
      val receiver = JioResultReceiver(Handler())
      receiver.receiver = LoginReceiver(loginCallback, context)
      intent.setClass(context, JioBackgroundService::class.java)
      intent.putExtra(JIOSERVICE_ACTION, loginWithOtp)
      intent.putExtra(mobileNo, mobile)
      intent.putExtra(verifyOtp, otp)
      intent.putExtra(loginMode, loginType)
      // Here we are passing the receiver instance that will receive the result of our other work.
      intent.putExtra("JIOSERVICE_RECEIVER", receiver)
      processIntent(context, intent)
    }

    @JvmStatic
    fun onReResultOfVerifyAndUpdateUserProfile(resultData: Bundle?, successListener: JioUser.SuccessListener?) {
      if (null == successListener) {
        return
      }
      // Anything but JIOSERVICE_RESULT, including a null bundle, calls onFault with the bundle's
      // exception, or null.
      if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
        successListener.onSuccess()
      } else {
        val exception =
            resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
        successListener.onFault(exception)
      }
    }

    fun onRecResultOfBulkMetadata(resultData: Bundle?, loadedListener: JioFile.OnFileListLoadedListener?) {
      if (null == loadedListener) {
        return
      }
      if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
        val list = resultData?.getParcelableArrayList<JioFile>("JIOSYSTEM_FILE_OBJ")
        // Inside this branch the bundle is non-null and getLong returns 0 for a missing key. So
        // time is never null here, and a reply without operation_time reports time 0.
        val time = resultData?.getLong(operationTime)
        if (null != time)
          loadedListener.onFileListLoaded(list, time)
      } else {
        val exception =
            resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
        loadedListener.onFault(exception)
      }
    }

    @JvmStatic fun onRecResultOfCheckObjectWithSameNameExist(resultData: Bundle?, listener: JioFile.OnBooleanResultListener?) {
      if (null == listener) {
        return
      }
      if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
        // A success reply without the flag reports false, because getBoolean defaults to false.
        val isObjectExist = resultData?.getBoolean("JIOSERVICE_OBJECT_EXISTS_RESPONSE")
        if (null != isObjectExist)
          listener.onResult(isObjectExist)
      } else {
        val exception =
            resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
        listener.onFault(exception)
      }
    }

    @JvmStatic
    fun onRecResultForgetDeDupeContactSummary(resultData: Bundle?, callback: ContactMergeService.MergeSummaryCallback) {
      if (resultData == null) return
      if ("JIOSERVICE_RESULT".equals(resultData.getString("JIOSERVICE_RESULT_TYPE"), ignoreCase = true)) {
        callback.onMergeError()
      } else {
        callback.onFault(resultData.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?)
      }
    }

    @JvmStatic
    fun logoutStopService(context: Context) {
      // Tells the service to stop on logout. It uses the private JIOSERVICE_ACTION constant and no
      // receiver.
      val intent = Intent()
      intent.setClass(context, JioBackgroundService::class.java)
      intent.putExtra(JIOSERVICE_ACTION, "logout_stop_service")
      processIntent(context, intent)
    }

    fun moveFile(context: Context, time: Long, folder: String?, listener: JioFile.OnFileListLoadedListener?) {
      // The operation time and target folder go under operation_time and file_move_target_folder.
      // onRecResultOfBulkMetadata reads the same operation_time key from the reply.
      val receiver = JioResultReceiver(Handler())
      receiver.receiver = BulkMetadataReceiver(listener)
      val intent = Intent()
      intent.setClass(context, JioBackgroundService::class.java)
      intent.putExtra(JIOSERVICE_ACTION, action)
      intent.putExtra(operationTime, time)
      intent.putExtra(targetFolder, folder)
      intent.putExtra("JIOSERVICE_RECEIVER", receiver)
      processIntent(context, intent)
    }

    fun onContactBackupStatus(context: Context, resultData: Bundle?) {
      val intent = Intent()
      intent.setClass(context, JioBackgroundService::class.java)
      intent.putExtra(restoreAction, "JIOSERVICE_CONTACT_BACKUP_STATUS")
      // The whole incoming bundle is nested under the cabData key and forwarded to the service as
      // it is.
      intent.putExtra(cabData, resultData)
      processIntent(context, intent)
    }

    fun onDeleteAllContactPushReceived(context: Context) {
      val intent = Intent()
      intent.setClass(context, JioBackgroundService::class.java)
      intent.putExtra(restoreAction, "JIOSERVICE_CONTACT_DELETE_ALL_PUSH")
      processIntent(context, intent)
    }

    @JvmStatic
    fun onRecResultOfClearAppData(resultCode: Int, m_receiver: JioResultReceiver) {
      // Only 999999 is forwarded, with a null bundle, to the caller's receiver that clearAppData
      // took. Other codes are dropped.
      if (999999 == resultCode) {
        m_receiver.send(999999, null)
      }
    }

    @JvmStatic
    fun onRecResultOfCreateFolder(resultData: Bundle?, listener: JioFile.OnFolderAddListener?, aFolderName: String?) {
      if (null == listener) {
        return
      }
      if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
        val folderFile = resultData?.getParcelable<JioFile>("JIOSYSTEM_FILE_OBJ")
        listener.onFolderAdd(folderFile, aFolderName)
      } else {
        val exception =
            resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
        listener.onFault(exception)
      }
    }

    fun onRecResultOfFetchBacklogFileCount(resultCode: Int, resultData: Bundle?, listener: BacklogCountCallback) {
      if (45678 == resultCode) {
        // A missing file_count reads as 0, so a success without a count reports a backlog of 0.
        resultData?.getInt("file_count")?.let { listener.onBacklogCount(it) }
      } else {
        listener.onFailure()
      }
    }

    fun onRecResultOfFetchDirectWebPromotionsUrl(resultCode: Int, resultData: Bundle?, listener: StringResultCallback

    ) {
      if (45678 == resultCode) {
        listener.onSuccess(resultData?.getString("WEB_URL"))
      } else {
        val exception =
            resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
        listener.onFault(exception)
      }
    }

    fun onRecResultOfAnalyticsUpdate(resultCode: Int, resultData: Bundle?, listener: AnalyticsCallback) {

      // A success without sessionId calls neither onSuccess nor onFailure.
      if (45678 == resultCode) {
        val sessionId = resultData?.getString("sessionId")
        if (null != sessionId) {
          listener.onSuccess(sessionId)
        }
      } else {
        listener.onFailure()
      }
    }

    @JvmStatic
    fun onRecResultOfDeleteNotification(resultData: Bundle?, listener: JioNotification.NotificationListener?) {
      if (null == listener) {
        return
      }
      if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
        // The boolean is read with default false, so a success reply without the key reports
        // onStatusChanged(false).
        val result = resultData?.getBoolean("notification_update_delete_result")
        if (null != result) {
          listener.onStatusChanged(result)
        }
      } else {
        val exception =
            resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
        listener.onFault(exception)
      }
    }

		/**
		 * Handle the login response when you get the login status.
		 * @param resultCode 5001 when user is already logged in, 5002 when user is not logged in, else failed due to some error
		 * @param resultData In case the user is already logged in. JIOSERVICE_USER_DETAILS will contain the user details
		 * @param listener The callback on which you will receive the result.
		 * @param context caller context
		 */
		@JvmStatic
		fun onRecResultOfGetLoginStatus(
			resultCode: Int, resultData: Bundle?,
			listener: JioUser.UserCallback?, context: Context?
		) {
			if (listener == null)
				return
			val user: JioUser?
			when (resultCode) {
				// On 5001 the listener is called before postLoginInit. A null user from the bundle
				// makes postLoginInit fall back to the stored user details.
				5001 -> {
					user = resultData?.getParcelable("JIOSERVICE_USER_DETAILS")
					listener.onUserLoaded(user)
					if (context != null) {
						postLoginInit(context, user)
					}
				}
				
				5002 -> {
					// A not-logged-in state passes an empty string, not null, to IsNotLoggedIn.
					listener.IsNotLoggedIn("")
				}
				
				else -> {
					val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
					listener.onFault(exception)
				}
			}
		}

		/**
		 * Handle the response of get user quota request
		 * @param resultCode Get the result based on result code
		 * @param resultData Get JIOSERVICE_USER_QUOTA for quota obj, JIOSERVICE_EXCEPTION in case of failure
		 * @param listener Callback to listen the result when its performed
		 */
		@JvmStatic
		fun onRecResultOfGetUserQuota(
			resultCode: Int, resultData: Bundle?,
			listener: JioUser.QuotaCallback?
		) {
			if (listener == null)
				return
			// Only RESULT_SERVER counts as success. A wrong-typed quota value yields
			// onQuotaLoaded(null) rather than a fault.
			if (resultCode == JioResultReceiver.RESULT_SERVER) {
				val quota = resultData?.getSerializable("JIOSERVICE_USER_QUOTA") as? JioUser.Quota
				listener.onQuotaLoaded(quota)
			} else {
				val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
				listener.onFault(exception)
			}
		}

		/**
		 * Handle the response of login request
		 * if success fetch the user quota and broadcast a setting change when this app has the highest priority
		 * if the user is not logged in or the request failed, report it via the listener.
		 * @param resultCode Get the result based on result code
		 * @param resultData Get JIOSERVICE_EXCEPTION and error_message in case of failure
		 * @param listener Callback to listen the result when its performed
		 */
		@JvmStatic
		fun onRecResultOfLoginUser(
			resultCode: Int, resultData: Bundle?,
			listener: JioUser.LoginCallback?, context: Context
		) {
			if (listener == null)
				return
			when (resultCode) {
				5001 -> {
					// The quota fetch and the priority check run one after the other without
					// waiting. LoginFaultCallback, not this method, reports the login outcome to
					// the listener on this path.
					getUserQuota(
						context,
						LoginFaultCallback(resultData, listener, context)
					)
					val sharedSettingManager = SharedSettingManager.getInstance()
					val appPriorities: ArrayList<JioUser.AppPrioritySettings>? =
						sharedSettingManager?.getAppPrioritySettings(context)
					// Only the highest-ranked installed app sends the settingchanged broadcast, so
					// one app leads the shared-setting update.
					if (Util.isAppHavingHighestPriority(
							context,
							Util.retrieveInstalledApplicationList(context, appPriorities)
						)
					) {
						val intent: Intent = Intent()
						intent.action = "com.meldalia.cloud.settingchanged"
						context.sendBroadcast(intent)
					}
					
				}
				5002 -> {
					if (resultData != null) {
						val exception: JioTejException? = resultData.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?
						if (exception != null && exception.code != null) {
							val errorModelDef = JioErrorHandler.handleError(exception,context ,false)
							listener.IsNotLoggedIn(resultData.getString("error_message",
								 "{\"code\": \"" + errorModelDef?.code+ "\"" + ","
									+ "\"statusCode\": \"" + errorModelDef?.statusCode + "\"" + ","
									+ "\"error\": \"" + errorModelDef?.error + "\" }"))
						}
						else{
							// Without a coded exception the fallback is an empty string. A null
							// bundle at the outer level passes null.
							listener.IsNotLoggedIn(resultData.getString("error_message",""))
						}
					} else {
						listener.IsNotLoggedIn(null)
					}
				}
				else -> {
					// The catch also swallows a ClassCastException from a non-JioTejException
					// value and anything onFault itself throws.
					try {
						listener.onFault(
							resultData?.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?
						)
					}catch (e: Exception){
						e.printStackTrace()
					}

				}
			}
		}

		/**
		 * Handle the response of fetching fixed initial list request
		 * if success return the file list via the callback i.e. [JioFile.OnFileListListener]
		 * if failure return error via the callback.
		 * @param resultData Get JIOSERVICE_GET_FILES when the result True else JIOSERVICE_EXCEPTION in case of failure
		 * @param callback Callback to listen the result when its performed
		 * @param requestCode Passed back to the callback, 0 when missing
		 */
		@JvmStatic
		fun onRecResultOfGetFixedINitialList(
			resultData: Bundle?, callback: JioFile.OnFileListListener?,
			requestCode: Long?
		) {
			if (callback == null)
				return
			if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
				val parcelableArrayList = resultData.getParcelableArrayList<JioFile>("JIOSERVICE_GET_FILES")
				// The folder id argument is null and the last argument is -1. A missing list
				// becomes an empty list, so callers never get a null list here.
				callback.onFileList(null, parcelableArrayList?: arrayListOf(), requestCode?:0, -1)
			} else {
				callback.onFault(
					resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
				)
			}
		}

		/**
		 * Handle the response of public link generation request
		 * if success return the public link for the file ids.
		 * if failure return error via the listener.
		 * @param resultData Get the public link under the key shareUrl
		 * @param listener Callback to listen the result when its performed
		 */
		@JvmStatic
		fun onRecResultOfGetPublicLinkForFileIds(
			resultData: Bundle?,
			listener: JioFile.OnPublicLinkListener?
		) {
			if (listener == null)
				return
			if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
				// The whole batch gets one share URL string, which may be null when the key is
				// absent.
				listener.onGetPublicLinkForFileIds(resultData.getString("shareUrl"))
			} else {
				listener.onFault(
					resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
				)
			}
		}

		/**
		 * Handle the response of folder list request
		 * if success return the folder list for fileid received
		 * if failure return error via the listener.
		 * @param resultData Get JIOSERVICE_GET_FILES when the result True else JIOSERVICE_EXCEPTION in case of failure
		 * @param listener Callback to listen the result when its performed
		 */
		@JvmStatic
		fun onRecResultOfListFilesById(
			resultData: Bundle?,
			listener: JioFile.OnFolderListListener?
		) {
			if (listener == null)
				return
			if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
				// The list may be null when JIOSERVICE_GET_FILES is absent, because no default is
				// substituted here.
				listener.onFolderList(resultData.getParcelableArrayList("JIOSERVICE_GET_FILES"))
			} else {
				listener.onFault(
					resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
				)
			}
		}

		/**
		 * Handle the response when the request to fetch file is executed
		 * @param resultData Get JIOSYSTEM_FILE_OBJ if successfull
		 * @param listener Callback to listen to the result
		 */
		@JvmStatic
		fun onRecResultOfGetFileForFileId(
			resultData: Bundle?, listener: JioFile.OnFileObjectListener?
		) {
			if (listener == null)
				return
			if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
				// The file object may be null on success when the key is absent, unlike
				// onRecResultOfFileMetadataChange, which skips the call in that case.
				listener.onFileObject(resultData.getParcelable("JIOSYSTEM_FILE_OBJ"))
			} else {
				listener.onFault(
					resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
				)
			}
		}

		/**
		 * Handles the response of file metadata change request.
		 * @param resultData Get JIOSYSTEM_FILE_OBJ if successful
		 * @param listener Callback to listen to the result.
		 */
		fun onRecResultOfFileMetadataChange(resultData: Bundle?, listener: JioFile.OnFileReceivedListener?) {
			listener?.let { switchListener ->
				if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
					// A success reply without a JioFile calls no method at all. Only the fault
					// branch always answers.
					resultData.getParcelable<JioFile>("JIOSYSTEM_FILE_OBJ")?.let {
						switchListener.onFileReceived(it)
					}
				} else {
					switchListener.onFault(
						resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
					)
				}
			}
		}

		/**
		 * Handle version check
		 * @param context caller context
		 * @param resultData check down bundle to get error or success result
		 * @param listener listener to notify on update or failure
		 */
		@JvmStatic
		fun onRecResultOfGetVersionInfo(
			context: Context,
			resultData: Bundle,
			listener: JioVersionInfo.UpdateListener?
		) {
			// Every step below runs only for a JIOSERVICE_RESULT reply. A JSON parse failure and a
			// non-result reply both reach onFault with the bundle's exception.
			if ("JIOSERVICE_RESULT" == resultData.getString("JIOSERVICE_RESULT_TYPE")) {
				try {
					val jioVersionInfo = ParserUtil.getJioVersionInfoFromJson(
						context,
						JSONObject(resultData.getString("versionInfo"))
					)
					val globalMigrationPreference = context.getSharedPreferences(
						"com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_INFO",
						Context.MODE_PRIVATE
					)
					
					
					val preferenceEditor =
						globalMigrationPreference.edit()
					// A mandatory version writes the migration flag with apply, which is
					// asynchronous. Otherwise commit writes false synchronously before the code
					// goes on.
					if (jioVersionInfo.mandatory) {
						preferenceEditor.putBoolean(
							"SHARED_PREFERENCE_GLOBAL_MIGRATION",
							true
						)
						preferenceEditor.apply()
					} else {
						preferenceEditor.putBoolean(
							"SHARED_PREFERENCE_GLOBAL_MIGRATION",
							false
						)
						preferenceEditor.commit()
					}
					
					
					// latestVersion and versionName are saved as min and max app version. The
					// integer comparison below uses the same two strings.
					AMPreferences.applyString(context, "min_app_version", jioVersionInfo.latestVersion)
					AMPreferences.applyString(context, "max_app_version", jioVersionInfo.versionName)
					AMPreferences.applyString(context, "upgrade_mode", jioVersionInfo.releaseNotes)
					AMPreferences.applyString(context, "play_store_url", jioVersionInfo.minVersion)
					
					// Each LoginPrefManager flag is read with default true and rewritten only on
					// change. Example: an absent key and a false field store false and call
					// onVersionChecked with the key and false. When getInstance returns null, the
					// comparison differs each time, so the listener is told but nothing is stored.
					if (LoginPrefManager.getInstance(context)?.getBoolean(
							"hideThirdPartyLogin",
							true
						) != jioVersionInfo.showDialog
					) {
						LoginPrefManager.getInstance(context)
							?.putBoolean("hideThirdPartyLogin", jioVersionInfo.showDialog)
						listener?.onVersionChecked("hideThirdPartyLogin", jioVersionInfo.showDialog)
					}
					if (LoginPrefManager.getInstance(context)?.getBoolean(
							"disableGoogleLogin",
							true
						) != jioVersionInfo.checkOnStart
					) {
						LoginPrefManager.getInstance(context)
							?.putBoolean("disableGoogleLogin", jioVersionInfo.checkOnStart)
						listener?.onVersionChecked("disableGoogleLogin", jioVersionInfo.checkOnStart)
					}
					
					// The disablePublicBoard write happens while the log message is built, so
					// removing this log call also removes that write.
					LogUtils.debug(
						"diablepublicboard", "onRecResultOfGetVersionInfo " + jioVersionInfo.allowBackground
							.toString() + " value " + LoginPrefManager.getInstance(context)
							?.putBoolean(
								"disablePublicBoard",
								jioVersionInfo.allowBackground
							)
					)
					
					if (LoginPrefManager.getInstance(context)?.getBoolean(
							"disableZLALogin",
							true
						) != jioVersionInfo.allowSkip
					) {
						LoginPrefManager.getInstance(context)?.putBoolean(
							"disableZLALogin",
							jioVersionInfo.allowSkip
						)
						listener?.onVersionChecked("disableZLALogin", jioVersionInfo.allowSkip)
					}
					
					AMPreferences.applyString(context, "adb_banner_url", jioVersionInfo.downloadUrl)
					if (LoginPrefManager.getInstance(context)
							?.getBoolean("disableJioIdLogin", true) != jioVersionInfo.wifiOnly
					) {
						LoginPrefManager.getInstance(context)
							?.putBoolean("disableJioIdLogin", jioVersionInfo.wifiOnly)
						listener?.onVersionChecked("disableJioIdLogin", jioVersionInfo.wifiOnly)
					}
					if (LoginPrefManager.getInstance(context)
							?.getBoolean("disableBusinessLogin", true) != jioVersionInfo.notifyUser
					) {
						LoginPrefManager.getInstance(context)
							?.putBoolean("disableBusinessLogin", jioVersionInfo.notifyUser)
						listener?.onVersionChecked("disableBusinessLogin", jioVersionInfo.notifyUser)
					}
					
					
					try {
						// For any other package this return leaves the whole method, so no upgrade
						// check or notification runs.
						if (!context.packageName.equals("jio.cloud.drive", ignoreCase = true)) {
							return
						}
						val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
						val versionCode: Int = packageInfo.versionCode
						// Example: latestVersion 42 and versionName 45. App version 40 gets the
						// optional check and then the mandatory branch. Version 43 gets the
						// optional branch, and version 46 only clears the mandatory flag. Missing
						// strings count as 0.
						val minVersion: Int = jioVersionInfo.latestVersion?.toInt()?:0
						val maxVersion: Int = jioVersionInfo.versionName?.toInt()?:0
						if (versionCode != -1 && versionCode < maxVersion) {
							// Both flags default to true, so this notification appears only after
							// is_upgrade_noti_shown was stored as false. It is then marked shown,
							// so it appears once until reset.
							if (AMPreferences.getBooleanOrDefault(context, "is_app_in_bg", true)
								&& !AMPreferences.getBooleanOrDefault(
									context,
									"is_upgrade_noti_shown",
									true
								)
							) {
								LocalNotificationManager.getInstance().showAppUpgradeNotification(false)
								AMPreferences.applyBoolean(context, "is_upgrade_noti_shown", true)
							}
						}
						// The mandatory notification has no shown flag, so it repeats on each
						// check while the app is flagged as in the background.
						if (versionCode != -1 && versionCode < minVersion) {
							if (AMPreferences.getBooleanOrDefault(context, "is_app_in_bg", true)) {
								LocalNotificationManager.getInstance().showAppUpgradeNotification(true)
							}
							AMPreferences.applyBoolean(context, "mandatory_upgrade_flag", true)
							// The releaseNotes value, also saved as upgrade_mode, chooses the
							// branch ignoring case: LOGOUT, DBREFRESH, or otherwise a mandatory
							// update notice.
							if (jioVersionInfo.releaseNotes.equals("LOGOUT", ignoreCase = true)) {
								if (listener != null) {
									listener.onNoUpdate()
								} else {
									LogUtils.verbose("JioDriveAPI", " onRecResultOfGetVersionInfo called")
									// Without a listener the SDK logs out by itself, passing N as
									// the revoke string and true for doCallservice, which also
									// sets logout's guard flag.
									logout(context, "N", true, null)
								}
							} else if (jioVersionInfo.releaseNotes.equals("DBREFRESH", ignoreCase = true)) {
								val user = JioUtils.fetchUserDetails(context)
								if (user != null && user.region != null) {
									Util.logStatsInfo(
										context,
										"***Trigger** JioDriveApi onRecResultOfGetVersionInfo > clearAppData "
									)
									val mainHandler = Handler()
									// clearAppData's Handler binds to this thread. The anonymous
									// JioResultReceiver subclass overrides nothing.
									clearAppData(context, false, object : JioResultReceiver(mainHandler) {})
								}
								if (listener != null) {
									listener.onDismissed()
								}
							} else {
								if (listener != null) {
									listener.onUpdateAvailable("mandatory_upgrade_flag")
								}
							}
						} else if (versionCode != -1 && versionCode < maxVersion && versionCode >= minVersion) {
							AMPreferences.applyBoolean(context, "mandatory_upgrade_flag", false)
							if (listener != null) {
								listener.onUpdateAvailable("OPTIONAL_UPGRADE_FLAG")
							}
						} else {
							AMPreferences.applyBoolean(context, "mandatory_upgrade_flag", false)
						}
					} catch (e2: PackageManager.NameNotFoundException) {
						e2.printStackTrace()
					}
					
				} catch (jsonException: JSONException) {
					jsonException.printStackTrace()
					listener?.onFault(resultData.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?)
				}
			} else {
				listener?.onFault(resultData.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?)
			}
		
		}

		/**
		 * Handle the response when the request to play a file is executed
		 * @param resultData Get PLAYBACK_URL if successful
		 * @param listener Callback to listen to the result
		 */
		@JvmStatic
		fun onRecResultOfGetPlaybackUrl(
			resultData: Bundle?, listener: JioFile.OnStringResultListener?
		) {
			if (listener == null)
				return
			// Anything but a JIOSERVICE_RESULT reply calls onFault, including a null bundle, with
			// null as the exception.
			if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
				listener.onStringResult(resultData.getString("PLAYBACK_URL"))
			} else {
				listener.onFault(
					resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
				)
			}
		}

		/**
		 * Handle the response of get invite details
		 * if success return the notification obj in which you can check the status of invite
		 * if failure return error via the listener.
		 * @param resultData Get notification_obj when the result True else JIOSERVICE_EXCEPTION in case of failure
		 * @param listener Callback to listen the result when its performed
		 */
		@JvmStatic
		fun onRecResultOfGetInvitationDetails(
			resultData: Bundle?, listener: JioNotification.NotificationListener?
		) {
			if (listener == null)
				return
			// A null bundle still answers, with onFault(null), unlike most handlers here, which
			// treat null through safe calls.
			if (resultData != null) {
				if ("JIOSERVICE_RESULT" == resultData.getString("JIOSERVICE_RESULT_TYPE")) {
					listener.onInviteDetail(resultData.getParcelable("notification_obj"))
				} else {
					listener.onFault(resultData.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?)
				}
			} else {
				listener.onFault(null)
			}
		}

		/**
		 * Handle the response when you trigger fetching of notifications
		 * if success return list of notifications via the callback
		 * if failure return error via the listener.
		 * @param resultData Get get_notification_result for valid result, JIOSERVICE_EXCEPTION in case of failure
		 * @param listener Callback to listen the result when its performed
		 */
		@JvmStatic
		fun onRecResultOfFetchNotifications(
			resultData: Bundle?, listener: JioNotification.NotificationListener?
		) {
			if (listener == null)
				return
			if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
				val array_notification =
					resultData.getParcelableArrayList<JioNotification>("get_notification_result")
				// A success reply without the list calls nothing.
				array_notification?.let { listener.onNotifications(it) }
			} else {
				listener.onFault(
					resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
				)
			}
		}

        fun onRecResultOfRecentFileList(resultCode: Int, resultData: Bundle?, recentFileListCallback: JioFile.OnFileListReadyListener) {
            when (resultCode) {
                // 45678 means success here too. The list may be null when recent_file_list is
                // missing.
                45678 -> {
                    val fileInArray = resultData?.getParcelableArrayList<JioFile>("recent_file_list")
                    recentFileListCallback.onFileListReady(fileInArray)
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
                if ("JIOSERVICE_RESULT" == resultFrom) {
                    // A missing flag reads as false on a non-null bundle, so onCompleted(false) is
                    // reported.
                    val isResultCode = resultData?.getBoolean("notification_update_delete_result")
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
                    // The target folder id is passed back as the first argument. Missing values
                    // become an empty list and request code 0.
                    pathTillRootListener.onFileList(fileId, filePath ?: ArrayList<JioFile>(), request ?: 0L, -1L)

                } else {
                    val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION")
                    pathTillRootListener.onFault(if (exception is JioTejException) exception else null)
                }
            }
        }

        @JvmStatic
        fun onRecResultOfUpdateUserProfilePic(resultData: Bundle?, profilePicListener: ProfilePicUpdateListener?) {
            if (profilePicListener != null) {
                val resultFrom = resultData?.getString("JIOSERVICE_RESULT_TYPE")
                if ("JIOSERVICE_RESULT" == (resultFrom)) {
                    // On success the JSON text is parsed here. A parse error calls onFault with
                    // whatever exception the bundle carries, or null.
                    val jsonObject = resultData?.getString("userProfilePicJsonObj")
                    try {
                        val `object` = JSONObject(jsonObject)
                        profilePicListener.onSuccess(`object`)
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
                    // The URL may be null when cover_pic_url is absent, and it is passed on
                    // unchanged.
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
            // A null bundle calls nothing, even when a listener is present.
            result_data?.let {
                if (responseListener != null) {
                    val resultFrom = result_data!!.getString("JIOSERVICE_RESULT_TYPE")
                    if ("JIOSERVICE_RESULT" == (resultFrom)) {
                        // A missing count reads as 0.
                        val count = result_data.getInt("folder_children_file_count_return_value")
                        responseListener.onStatus(localFolderPath, count)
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
            // an exception from HeaderProvider.createException(null).
            when (resultCode) {
                400 -> discardOrSaveMergeSummaryCallback.onFault(
                        if (resultData != null && resultData.containsKey("de_dupe_exception"))
                            resultData.getSerializable("de_dupe_exception") as JioTejException?
                        else HeaderProvider.createException(null))
                12345 -> discardOrSaveMergeSummaryCallback.onMergeComplete()
            }
        }

        @JvmStatic
        fun onrecResultOfGetDevicesCount(resultData: Bundle?, deviceStateListener: DeviceDetails.DeviceStateListener?) {
            if (deviceStateListener != null) {
                val resultFrom = resultData?.getString("JIOSERVICE_RESULT_TYPE")

                // Any non-result reply is reported as a device count of 0.
                if ("JIOSERVICE_RESULT" == (resultFrom)) {
                    val count = resultData?.getInt("deviceCount")
                    if (count != null) {
                        deviceStateListener.onStateChanged(count)
                    }
                } else {
                    deviceStateListener.onStateChanged(0)

                }
            }
        }

        fun onRecResultOfOnlineMetadata(resultData: Bundle?, listener: JioFile.OnErrorListener?) {
            if (listener != null) {
                val resultFrom = resultData?.getString("JIOSERVICE_RESULT_TYPE")
                if ("JIOSERVICE_RESULT" == (resultFrom)) {
                    // On success the file count, which is 0 when missing, and the operation type
                    // go to the listener's onError method.
                    val filesCount = resultData?.getInt("JIOSYSTEM_FILES_COUNT")
                    val type = resultData?.getString("JIOSYSTEM_OPERATION_TYPE")
                    if (filesCount != null) {
                        listener.onError(filesCount, type)
                    }
                } else {
                    val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION")
                    listener.onFault(if (exception is JioTejException) exception else null)
                }
            }
        }

        fun registerBackupListener(context: Context, autobackupStatusListener: IBackupManager.BackupStatusListener?) {
            val sendIntent = Intent()
            // The listener object is sent under AUTOBACKUP_STATUS_LISTENER, as in
            // fetchAutoBackupStatus, with the register_backup_listener action.
            sendIntent.setClass(context, JioBackgroundService::class.java)
            sendIntent.putExtra("JIOSERVICE_ACTION", "register_backup_listener")
            sendIntent.putExtra("AUTOBACKUP_STATUS_LISTENER", autobackupStatusListener)
            processIntent(context, sendIntent)
        }

        @JvmStatic
        fun refreshToken(context: Context?) {
            Util.logStatsInfo(context, "***Trigger** JioDriveApi refreshToken > JioBackgroundService with pref val REFRESH_TOKEN" + AMPreferences.getBoolean(context, "REFRESH_TOKEN"))
            // The flag is set before the request is queued, so repeat calls send nothing until
            // setAuthToken clears it. The same flag makes getPlaybackUrl and getPublicImage fail
            // in the meantime.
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
            // The stats line is written after queuing, so it appears even when the Intent is still
            // waiting in initListeners.
            Util.logStatsInfo(context, "***Trigger**JioBackgroundService triggered from resumeUploadQueue")

        }

        /**
         * Sends the listener under a key with the same text as the removal action. It undoes
         * addSdkEventHelperListener.
         */
        fun removeSdkEventHelperListener(context: Context, sdkEventHelperListener: ISdkEventInterface.SdkEventListner?) {
            val sendIntent = Intent()
            sendIntent.setClass(context, JioBackgroundService::class.java)
            sendIntent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_REMOVE_UPLOAD_LISTENER")
            sendIntent.putExtra("JIOSERVICE_REMOVE_UPLOAD_LISTENER", sdkEventHelperListener)
            processIntent(context, sendIntent)
        }

        fun performOnlineOperation(listener: JioFile.OnErrorListener?, mContext: Context) {
            // The Handler uses the context's main Looper, so OnlineMetadataCallback runs on the
            // main thread whatever thread calls.
            val onlineOperationReceiver = JioResultReceiver(Handler(
                    mContext.getMainLooper()))
            onlineOperationReceiver.receiver = OnlineMetadataCallback(listener)
            val sendIntent = Intent()
            sendIntent.setClass(mContext, JioBackgroundService::class.java)
            sendIntent.putExtra("JIOSERVICE_ACTION", "PERFORM_ONLINE_UPDATE")
            sendIntent.putExtra("JIOSERVICE_RECEIVER", onlineOperationReceiver)
            processIntent(mContext, sendIntent)
        }

        /**
         * Asks the service to recreate its tables for a database refresh. No receiver is attached.
         */
        fun reCreateTables(context: Context?) {
            val messageForDbRefresh = Intent()
            if (context != null) {
                messageForDbRefresh.setClass(context, JioBackgroundService::class.java)
            }
            messageForDbRefresh.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_RECREATE_TABLES_FOR_DBREFRESH")
            processIntent(context, messageForDbRefresh)
        }

        fun removeRemoteDeviceFromDataBase(context: Context?, remoteDeviceKey: String?, resultReceiver: ResultReceiver?) {
            // The caller's ResultReceiver is sent as it is, with the remote device key.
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
            if (context != null) {
                // The queue is resumed first with the quota flag false. Both Intents pass through
                // processIntent in this order.
                resumeUploadQueue(context, false)
            }
            // A null share key is sent as an empty string. tfKey stays as given.
            var key = shareKey ?: ""
            val serviceIntent = Intent()
            if (context != null) {
                serviceIntent.setClass(context, JioBackgroundService::class.java)
            }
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
            val receiver = JioResultReceiver(
                    Handler(Looper.getMainLooper()))
            // PairResultReceiver reports on the main thread. The mobile number travels under
            // mobile_no.
            receiver.receiver = PairResultReceiver(pairResultCallback)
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
            // runs stays queued for a later call. Each queued listener runs only if this loop
            // removes it from the list, so it runs at most once.
            val listenerIterator = initListeners.iterator()
        while (listenerIterator.hasNext()) {
        val listener = listenerIterator.next()
        if (initListeners.remove(listener)) {
            listener.resumeApplicationInit()
        }
    }
}

fun postLoginInit(context: Context, jioUser: JioUser?) {
    val user = jioUser ?: JioUtils.fetchUserDetails(context)
    user?.let {
        // setAuthToken gets the user's tariffName as the auth token and a null refresh token. It
        // also clears the REFRESH_TOKEN gate.
        setAuthToken(context, it.tariffName, null)
        // The initial sync and the notification delta sync start only when the user's verified
        // flag is false.
        if (!it.verified) {
            initSync(context, user.region, null, false)
            triggerNotificationDeltaSync(context)
        }
    }
}

fun post2FAValidationInit(context: Context?) {
    // Unlike postLoginInit, this method sets no auth token and does not check verified. It starts
    // both syncs whenever stored details and a context exist.
    val user = JioUtils.fetchUserDetails(context)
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
    // Fire-and-forget: clears local data after a remote logout, with no receiver.
    val sendIntent = Intent()
    sendIntent.setClass(context, JioBackgroundService::class.java)
    sendIntent.putExtra("JIOSERVICE_ACTION", "clear_data_remote_logout")
    processIntent(context, sendIntent)
}

fun remoteDeviceLogout(context: Context?, logoutRevokeID: String?, doCallService: Boolean, logoutDeviceTarget: String?, logoutRevokeAction: String?, sdkEventHelperListener: SimpleJioTejListener?) {
    // Unlike logout, this does not read or set applicationInitialized. It also sends the target
    // device key and an appName value.
    val receiver = JioResultReceiver(
            Handler())
    receiver.receiver = LogoutCallback(sdkEventHelperListener)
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

        @JvmStatic
        fun runIntentViaService(context: Context, intent: Intent) {
            // A caller-built Intent passes through the same queue and binding path as every other
            // request.
            processIntent(context, intent)
        }

        @JvmStatic
        fun saveUserDetail(context: Context?) {
            val intent = Intent()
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
            // The file ids, the offline flag and isBoardOperation go to the service.
            // onRecResultOfFileMetadataChange reports through FileMetadataChangeReceiver.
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
            val receiver: JioResultReceiver = JioResultReceiver(Handler())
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
            // Writes the same preference that isSDKEnabled reads. apply makes the write
            // asynchronous.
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
            // The download id travels under dwnld_id, the same key that
            // updateFileThumbnailDownloadStatus uses.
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
         * A download of the download manager ended (ThumbnailDownloadReceiver, on its completion broadcast): the
         * service finishes it (action_process_file_download reads how it ended from the download manager itself, so
         * [status] goes no further): an offline copy is kept under its file's name, the file's listeners are told.
         */
        @JvmStatic
        fun updateFileThumbnailDownloadStatus(context: Context, downloadId: Long, status: Int) {
            val intent = Intent().setClass(context, JioBackgroundService::class.java)
            intent.putExtra("JIOSERVICE_ACTION", "action_process_file_download")
            intent.putExtra("dwnld_id", downloadId)
            processIntent(context, intent)
        }

        fun sendOtpForAccountRecovery(
            context: Context?,
            email: String?,
            resultCallback: JioUser.VoidResultCallback?
        ) {
            val intent = Intent()
            val receiver: JioResultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            // VoidResultReceiver reports on the main thread. The email travels under emailId.
            receiver.receiver = VoidResultReceiver(resultCallback)
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "Jioservice_OtpforAccountRecovery"
            )
            intent.putExtra("emailId", email)
            intent.putExtra("JIOSERVICE_RECEIVER", receiver)
            processIntent(context, intent)
        }

        fun sendOtpForLogin(
            context: Context?,
            mobileNumber: String?,
            emailId: String?,
            isJioIDLogin: Boolean?,
            isEnterpriseLogin: Boolean?,
            otpCallback: JioUser.OtpCallback?
        ) {
            // The boxed login-type flags may be null and are sent as they are.
            val intent = Intent()
            val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = OtpResultReceiver(otpCallback)
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "Jioservice_sendOtpForLogin"
            )
            intent.putExtra("mobile_no", mobileNumber)
            intent.putExtra("emailId", emailId)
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
            // This runs in the calling process through DataRepository.jioController and does not
            // go through the service queue.
            val isSettingSharingEnabled: Boolean = SharingConfig.IS_SETTING_SHARING_ENABLED
            if (isSettingSharingEnabled) {
                // With shared settings only the highest-priority installed app starts the backup
                if (context != null) {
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
                            "  config.onlyPrepare status :: " + backupConfig?.autoEnabled
                        )
                        // An enabled config only prepares the backup. A null config or a disabled
                        // one calls startAutoBackup, which receives the config unchanged, even
                        // null.
                        if (backupConfig != null && backupConfig.autoEnabled) {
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
                    "  config.onlyPrepare status :: " + backupConfig?.autoEnabled
                )
                if (backupConfig != null && backupConfig.autoEnabled) {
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
            // The whole JioUser is sent under extra_response with no receiver.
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
        fun setConnectionClassManager(connectionClassManager: ConnectionClassManager.ConnectionClassStateChangeListener?) {
            // A null listener registers nothing. The listener is added to the shared
            // ConnectionClassManager instance.
            if (connectionClassManager != null) {
                val manager: ConnectionClassManager? = ConnectionClassManager.getInstance()
                manager?.register(connectionClassManager)
            }
        }

        fun updateAutobackupOnSettingsChange(context: Context?, toggle: Boolean) {
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService::class.java) }
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "JIOSERVICE_UPDATE_AUTOBACKUP"
            )
            // The toggle value travels under AUTOBACKUP_UPDATE_SETTING_CHANGE.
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
            // isInterrupt travels under JIOSERVICE_STOP_AUTOBACKUP_INTERRUPT.
            intent.putExtra("JIOSERVICE_STOP_AUTOBACKUP_INTERRUPT", isInterrupt)
            processIntent(context, intent)
        }

        @JvmStatic
        fun updateBackupSetting(context: Context?, callback: ContactRepository.ContactQueryCallback) {
            // ContactSettingsReceiver reports on the main thread. getVersionInfo and
            // JioApiBuilder.softbuild both call this method.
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
            // onRecResultOfAnalyticsUpdate passes sessionId on code 45678 and calls onFailure
            // otherwise.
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
            // The last-seen time goes under last_seen_time, with no receiver.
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
            // The map is sent as a Serializable under am_intent_string_key1. The other
            // updateNotification overload sends a whole JioNotification instead.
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
            // Sends the unregister action that undoes setMediaStatusListener.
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

        fun updateMultipleBackupFolderConfig(
            context: Context?,
            configList: ArrayList<BackupFolderConfig>?,
            callback: BackupFolderCallback?
        ) {
            // The list goes under backup_folder_config_list. updateBackupFolderConfig sends a
            // single config.
            val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = UpdateMultipleBackupFolderConfigReceiver(callback)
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
            callback: UserDetailsManager.NameListener?
        ) {
            // UpdateNameReceiver reports on the main thread. The names and the publicBoardConsent
            // text are sent as given.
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
            // Fire-and-forget stop_app_backup, with no receiver.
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
            // A null list sends nothing.
            val arrayList: ArrayList<SettingModel> = ArrayList(settingModelArrayList ?: return)
            intent.putExtra("SETTING_MODEL_LIST", arrayList)
            processIntent(context, intent)
        }

        @JvmStatic
        fun triggerDeltaSync(context: Context?) {
            LogUtils.debug("---", "triggerDeltaSync")
            // With a null context no preference is read. isInitialSyncDone then stays null, which
            // leads to the region branch.
            val sharedPreferences =
                context?.getSharedPreferences(
                    "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
                    Context.MODE_PRIVATE
                )
            var isInitialSyncDone: Boolean? = null
            if (sharedPreferences != null) {
                isInitialSyncDone = sharedPreferences.getBoolean(
                    "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE",
                    false
                )
            }
            Util.logStatsInfo(context, "***Trigger** JioDriveApi triggerDeltaSync " +
                    "isInitialSyncDone $isInitialSyncDone")
            // Only an explicit true sends perform_delta_sync, with DO_NOT_CALL_VERSION_API set.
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
                val region = if (jioUser != null && jioUser.region != null) jioUser.region else ""
                // A missing user or region becomes an empty string, so the method returns without
                // starting any sync.
                if (region!!.isEmpty()) {
                    return
                }
                if (context != null) initSync(context, region, null, false)
            }
        }

        /**
         * unregisterSharedSettingUpdates sends this same action text.
         */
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
            // Asks for a notification delta sync. postLoginInit and post2FAValidationInit call it.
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
            pinStatusCallback: JioService.ServiceCallback?
        ) {
            // StbPinReceiver reports on the main thread. The PIN code and status are sent as
            // given.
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
            JioBackgroundService.instance = backgroundService
        }

        fun troubleLogin(
            context: Context?,
            mobileNumber: String?,
            resultCallback: JioUser.StringResultCallback?
        ) {
            val intent = Intent()
            val receiver: JioResultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            // UserEmailReceiver reports on the main thread. Only the mobile number is sent.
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

        fun setBoardCommentNotificationToRead(
            context: Context?,
            boardKey: String?,
            notiTypes: ArrayList<String?>
        ) {
            // The notification types go as a string list under NOTIFICATION_TYPE, together with
            // the board key.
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
            val intent = Intent()
            // UserCallbackReceiver reports on the main thread. The stream keys and date are sent
            // as strings.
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

        @JvmStatic
        fun updateUserProfile(context: Context?,mobileNo: String?,userDetails: String?,listener: JioUser.SuccessListener?) {
            // The user details string travels under JIOSERVICE_USER_DETAILS, the same key that
            // verifyEmailAddress, verifyMobileNumber and verifyOTP use.
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = UserProfileUpdateReceiver(listener)
            Intent().run {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION","update_user_profile")
                putExtra("mobile_no",mobileNo)
                putExtra("JIOSERVICE_USER_DETAILS",userDetails)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun updateUserProfilePic(context: Context?, fileKey: String?, callback: ProfilePicUpdateListener?) {
            // Sends the key of an uploaded file. uploadUserProfilePic sends a local Uri instead.
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = ProfilePicUpdateCallback(callback)
            Intent().run {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "JIOSERVICE_UPDATE_USER_PROFILE_PIC")
                putExtra("fileKey", fileKey)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun updateUserStorageSpace(context: Context?,usedSpace: Long?,allocatedSpace: Long?) {
            // The boxed sizes may be null and are sent as they are, with no receiver.
            Intent().run {
                if (context != null) {
                    setClass(context,JioBackgroundService::class.java)
                }
                putExtra("UPDATE_USER_STORAGE_USED",usedSpace)
                putExtra("UPDATE_USER_STORAGE_ALLOCATED",allocatedSpace)
                putExtra("JIOSERVICE_ACTION","UPDATE_USER_STORAGE")
                processIntent(context,this)
            }
        }

        @JvmStatic
        fun updatedRegistrationParam(context: Context?, registrationId: String?) {
            // The registration id travels under the shared am_intent_string_key1 key.
            Intent().run {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "com.meldalia.cloud.tej.updated_reg_id")
                putExtra("am_intent_string_key1", registrationId)
                processIntent(context, this)
            }
        }

        fun uploadBoardCoverPic(context: Context, fileUri: Uri, callback: BoardCoverPicCallback?, boardKey: String?) {
            // onRecResultOfUploadBoardCoverPic returns cover_pic_url on success.
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = BoardCoverPicReceiver(callback)
            Intent().run {
                setClass(context, JioBackgroundService::class.java)
                putExtra("JIOSERVICE_ACTION", "JIOSERVICE_UPLOAD_BOARD_COVER_PIC")
                putExtra("JIOSYSTEM_FILE_ABSOLUTE_PATH", fileUri.toString())
                putExtra("JIOSERVICE_RECEIVER", receiver)
                putExtra("boardKey", boardKey)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun uploadDeviceBackupSettings(context: Context?) {
            // DeviceBackupSettingsUploadCallback keeps the context and is bound to the calling
            // thread's Looper.
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = DeviceBackupSettingsUploadCallback(context)
            Intent().run {
                if (context != null) {
                    setClass(context,JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "upload_device_backup_settings")
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        fun uploadDeviceContentInfo(context: Context, callback: JioJobSchedulerManager.WorkCancelCallback?) {
            // DeviceInfoUploadReceiver gets the context and the work-cancel callback and runs on
            // the main thread.
            val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = DeviceInfoUploadReceiver(context, callback)
            Intent().run {
                setClass(context, JioBackgroundService::class.java)
                putExtra("JIOSERVICE_ACTION", "upload_device_content_info")
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        fun validateOtpAndMapAccount(context: Context?, email: String?, otp: String?, callback: JioUser.VoidResultCallback?) {
            // UserErrorReceiver reports on the main thread. The email and OTP are sent with the
            // map-account action.
            Intent().run {
                val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
                receiver.receiver = UserErrorReceiver(callback)
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION","Jioservice_ValidateOtpMapAccount")
                putExtra("emailId", email)
                putExtra("verify_otp", otp)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        fun validateQRCodeForLogin(context: Context, authProviderId: String?, qrUnique: String?, callback: CloudStore.CompletionCallback?) {
            // ActionCompletionReceiver reports on the main thread. The QR code and provider id are
            // sent as strings.
            val receiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            receiver.receiver = ActionCompletionReceiver(callback)
            Intent().run {
                setClass(context, JioBackgroundService::class.java)
                putExtra("JIOSERVICE_ACTION", "JIOSERVICE_ACTION_VALIDATE_QR_CODE")
                putExtra("authProviderId", authProviderId)
                putExtra("qrUnique", qrUnique)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun verifyEmailAddress(context: Context, userDetails: String?, listener: JioUser.SuccessListener?) {
            // ProfileSaveCallback is bound to the calling thread's Looper.
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = ProfileSaveCallback(listener)
            Intent().run {
                setClass(context, JioBackgroundService::class.java)
                putExtra("JIOSERVICE_ACTION", "verify_email")
                putExtra("JIOSERVICE_USER_DETAILS", userDetails)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun verifyMobileNumber(context: Context?, userDetails: String?, email: String?, listener: JioUser.SuccessListener?) {
            // Sends both the details string and an email. VerifyProfileCallback reports the
            // outcome.
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = VerifyProfileCallback(listener)
            Intent().run {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "verify_mobile")
                putExtra("JIOSERVICE_USER_DETAILS", userDetails)
                putExtra("emailId", email)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun verifyOTP(context: Context?, mobileNo: String?, backupMobileNo: String?,
                      email: String?, userDetails: String?,
                      listener: JioUser.SuccessListener?) {
            // Carries both the primary and the backup mobile number. ProfileUpdateCallback reports
            // the outcome.
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = ProfileUpdateCallback(listener)
            Intent().run {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "verify_otp")
                putExtra("mobile_no", mobileNo)
                putExtra("backup_mobile_no", backupMobileNo)
                putExtra("emailId", email)
                putExtra("JIOSERVICE_USER_DETAILS", userDetails)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun updateNotification(context: Context?, notification: JioNotification?, addIfNecessary: Boolean, listener: JioNotification.NotificationListener?) {
            // addIfNecessary travels under flag_add_notification_if_necessary.
            // onRecResultOfUpdateNotification reads notification_update_delete_result.
            val receiver = JioResultReceiver(Handler())
            receiver.receiver = NotificationUpdateReceiver(listener)
            Intent().run {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "com.meldalia.cloud.tej.jio_notification_update")
                putExtra("extra_jio_notification", notification)
                putExtra("flag_add_notification_if_necessary", addIfNecessary)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        fun loginWithOTP(context: Context, mobileNo: String?, otp: String?, fcmToken: String?, loginMode: String?,
                         callback: JioUser.LoginCallback?) {
            // Adds FCM_TOKEN to the five-argument form and answers through
            // LoginUserSessionReceiver.
            Intent().run {
                val receiver = JioResultReceiver(Handler())
                receiver.receiver = LoginUserSessionReceiver(callback, context)
                setClass(context, JioBackgroundService::class.java)
                putExtra("JIOSERVICE_ACTION", "Jioservice_loginWithOtp")
                putExtra("mobile_no", mobileNo)
                putExtra("verify_otp", otp)
                putExtra("FCM_TOKEN", fcmToken)
                putExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", loginMode)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }

        @JvmStatic
        fun loginWithOTP(context: Context?, email: String?, mobileNumber: String?, otp: String?,
                         fcmToken: String?, loginMode: String?,
                         isJioIDLogin: Boolean?, isEnterpriseLogin: Boolean?, callback: JioUser.LoginCallback?) {
            // The widest login form adds Email, isJioIdLogin and isEnterpriseLogin.
            // LoginContextReceiver reports the outcome.
            Intent().run {
                val receiver = JioResultReceiver(Handler())
                receiver.receiver = LoginContextReceiver(context, callback)
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "Jioservice_loginWithOtp")
                putExtra("mobile_no", mobileNumber)
                putExtra("Email", email)
                putExtra("verify_otp", otp)
                putExtra("FCM_TOKEN", fcmToken)
                putExtra("com.meldalia.cloud.tej.EXTRA_LOGIN_MODE", loginMode)
                putExtra("isJioIdLogin", isJioIDLogin)
                putExtra("isEnterpriseLogin", isEnterpriseLogin)
                putExtra("JIOSERVICE_RECEIVER", receiver)
                processIntent(context, this)
            }
        }
    }

    /**
     * Implementations are queued in initListeners and called once by resumeConnection, which
     * removes each listener as it runs it.
     */
    interface ResumeListener {
        fun resumeApplicationInit()
    }

    /**
     * The constructor sets the provider authority names at once. build and softbuild then do the
     * rest of the setup, and setAppSecret must come before softbuild.
     */
    class JioApiBuilder(context: Context?) {

        /**
         * softbuild copies this into DriveConstants.appUuid, so a later setAppSecret call has no
         * effect on that copy.
         */
        var mAppSecret: String = "YOUR_APP_SECRET"

        init {
            // Runs at construction, so the provider names are set even when build or softbuild is
            // never called.
            populateAppAuthority(context)
        }


        private fun getAutoBackupSettingsTime (context: Context, launchType:String): Long {
            // Reading the time also has side effects in the app that JioUtils.isMyJioApp matches:
            // an expired token triggers refreshToken, and analytics are sent at once.
            if(JioUtils.isMyJioApp(context)){
                if(Util.checkRefreshTokenExpiry(context)){
                    refreshToken(context)
                }
                //send analytics
                Util.updateAnalyticEventsToServer(context,DriveConstants.SendMode.SEND_IMMEDIATELY,true,launchType)
            }
            val myPref = context.getSharedPreferences("com.vallelia.jio.jiosdk.SDK_PREFERENCE", Context.MODE_PRIVATE)
            // Returns 0 when no fetch time is stored, so the first check always counts as stale.
            return myPref.getLong("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SETTINGS_FETCHED_TIME", 0L)
        }

        private fun isMyJioApp(context: Context?):Boolean{
            // This private check compares the package name, ignoring case.
            // getAutoBackupSettingsTime uses JioUtils.isMyJioApp instead.
            if(context != null && context.packageName.equals("com.galsavik.myjio",true)){
                return true
            }
            return  false
        }

        private fun populateAppAuthority(context: Context?) {
            // With a null context, Kotlin's String?.plus turns the missing name into the text
            // null. The three names then start with null, and sdkPackageName is left unchanged.
            DriveConstants.driveProviderName = context?.packageName.plus(".JioDriveProviderCont")
            DriveConstants.settingsProviderName = context?.packageName.plus(".JioDriveSettingsProvider")
            DriveConstants.stubSyncProviderName = context?.packageName.plus(".JioDriveStubSyncProvider")
            context?.packageName?.let {
                DriveConstants.sdkPackageName = it
            }
        }

        private fun setAutoBackupSettingsTime(context: Context) {
            val curDate   = Date(System.currentTimeMillis())
            val myPref = context.getSharedPreferences("com.vallelia.jio.jiosdk.SDK_PREFERENCE", Context.MODE_PRIVATE)
            // This stores the current time as the last fetch. softbuild calls it only from the
            // update's onComplete, so a failed update leaves the old time.
            myPref.edit().putLong("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SETTINGS_FETCHED_TIME", curDate.time).apply()
        }

        private fun startJioService(context: Context) {
            Intent().run {
                setClass(context, JioBackgroundService::class.java)
                // JIOSERVICE_INIT goes through the same queue as every other Intent, so it too
                // waits for the service to be ready.
                putExtra("JIOSERVICE_ACTION", "JIOSERVICE_INIT")
                processIntent(context, this)
            }
        }

        @Throws(IllegalStateException::class)
        fun build(userInfo: UserInfoBase?) {
            // This only stores the implementation. getAuthImplementation falls back to a default
            // when userInfo is null.
            authImplementation = userInfo
        }

        @Throws(IllegalStateException::class)
        fun softbuild(context: Context,launchType: String) {
            JioAnalyticsManager.getInstance(context.applicationContext)
            BandwidthMonitor.getInstance()
            // The secret is copied before the service starts, so setAppSecret has to be called
            // earlier for its value to take effect.
            DriveConstants.appUuid = mAppSecret
            ErrorMessages.instance?.loadExceptions(context)
            startJioService(context)
            resumeUploadQueue(context,false)
            SharedSettingManager.getInstance()?.initManager(context)
            var jioUser:JioUser?= JioUtils.fetchUserDetails(context)
            // The staleness check runs only for the matched app, with a stored user whose title is
            // non-empty.
            if(isMyJioApp(context) && jioUser!=null &&
                    jioUser.title!=null && jioUser!!.title!!.isNotEmpty()) {
                // Re-sync the backup settings when the last fetch is older than a day
                val CUT_OFF_TIME = TimeUnit.HOURS.toMillis(24)
                val curDate   = Date(System.currentTimeMillis())
                // Example: a fetch stored 10 hours ago gives about 36,000,000 ms, below the
                // 86,400,000 ms cut-off, so no update. A time never stored gives the full current
                // time, which is over the cut-off.
                val diff = curDate.time- getAutoBackupSettingsTime(context,launchType)
                if(diff > CUT_OFF_TIME) {
                    updateBackupSetting(context, object : ContactRepository.NoOpContactQueryCallback() {
                        override fun onComplete() {
                            setAutoBackupSettingsTime(context)
                        }
                    })
                }
            }

        }

        /**
         * Returns the builder so the call can be chained before softbuild.
         */
        fun setAppSecret(secret: String): JioApiBuilder {
            this.mAppSecret = secret
            return this
        }

        companion object JioApiBuilderFactory {
            /**
             * Factory that is the same as calling the constructor, which runs
             * populateAppAuthority.
             */
            fun create(context: Context?) = JioApiBuilder(context)
        }

    }
}
