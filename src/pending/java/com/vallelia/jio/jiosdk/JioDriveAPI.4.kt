package com.vallelia.jio.jiosdk

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.contact.merge.ContactMergeService
import com.vallelia.jio.jiosdk.device.DeviceDetails
import com.vallelia.jio.jiosdk.observer.ISharedSettingsListener
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase
import kotlin.jvm.JvmStatic
import unnamed.BacklogCallback
import unnamed.BackupFolderCallback
import unnamed.CardContentsCallback
import unnamed.CategoryListener
import unnamed.DeviceAccountsCallback
import unnamed.DeviceBackupSettingsCallback
import unnamed.DeviceRegistration
import unnamed.HomeScreen
import unnamed.MessageFilter
import unnamed.ReferralService
import unnamed.StringResultCallback
import unnamed.TrashWebUrlCallback
import unnamed.UpdateListener

class JioDriveAPI {

    interface ResumeListener {
        fun resumeApplicationInit()
    }
    companion object {

        @JvmField
        var authImplementation: UserInfoBase? = null
        @JvmStatic
        fun createFolder(context: Context?, folderId: String?, folderName: String?, folderAddListener: JioFile.OnFolderAddListener?) {
            // Handler() with no arguments binds to the calling thread's Looper, so this must run
            // on a thread that has one, or the constructor throws; results arrive on that same
            // thread.
            val resultReceiver = JioResultReceiver(Handler())
            // The folder name goes to the receiver as well as into the intent, so the listener
            // callback can report which folder was requested.
            resultReceiver.receiver = CreateFolderReceiver(folderAddListener, folderName)
            val intent = Intent()
            // A null context leaves the intent without a target component, and processIntent then
            // receives the null context as well. The same pattern appears in every
            // nullable-context method below.
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_CREATE_FOLDER")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                .putExtra("JIOSYSTEM_FILE_ID", folderId)
                .putExtra("JIOSYSTEM_PARENT_FOLDER_NAME", folderName)
            processIntent(context, intent)
        }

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
         * Lazily installs DefaultUserInformationCallback the first time it finds no
         * implementation. Later calls return that same instance until authImplementation is
         * assigned again.
         */
        fun getAuthImplementation(): UserInfoBase? {
            if (authImplementation == null) {
                authImplementation = DefaultUserInformationCallback()
            }
            return authImplementation
        }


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
        fun configureAutoBackup(context: Context?, config: BackupConfig?) {
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_CONFIGURE_AUTOBACKUP")
            // Fire-and-forget: no receiver is attached, so the caller never learns whether the
            // configuration took effect.
            intent.putExtra("autoBackupConfig", config)

            processIntent(context, intent)

        }

        @JvmStatic
        fun fetchAutoBackupStatus(context: Context?, listener: IBackupManager.BackupStatusListener?) {
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_STATUS_AUTOBACKUP")
            // putExtra only has overloads for Parcelable, Serializable and basic types, so the
            // listener type must be one of those for this to compile. The service gets no
            // ResultReceiver for this action.
            intent.putExtra("AUTOBACKUP_STATUS_LISTENER", listener )

            processIntent(context, intent)
        }


        @JvmStatic
        fun getDevicesCount(context: Context?, listener: DeviceDetails.DeviceStateListener ?) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = DevicesCountReceiver(listener)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            // The action value here is a lowercase key, not one of the JIOSERVICE_ constants. It
            // must match the service's dispatch string exactly.
            intent.putExtra("JIOSERVICE_ACTION", "deviceCountInfo").putExtra(
                "JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }



        @JvmStatic
        fun deleteNotification(context: Context?, jioNotification: JioNotification?, listener: JioNotification.NotificationListener?) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = DeleteNotificationReceiver(listener)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            // The notification object goes in as an extra, so JioNotification must be Parcelable
            // or Serializable to pick a putExtra overload.
            intent.putExtra("JIOSERVICE_ACTION", "com.meldalia.cloud.tej.jio_notification_delete").putExtra(
                "extra_jio_notification", jioNotification).putExtra(
                "JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }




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



        @JvmStatic
        fun fetchDirectWebTrashUrl(context: Context, callback: TrashWebUrlCallback) {
            // context is non-null in this signature, so the intent always gets a target component
            // here.
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = WebTrashReceiver(callback)
            val intent = Intent()
            context.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_GET_WEB_TRASH_URL")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }

        @JvmStatic
        fun deleteFolderPathFromTable(context: Context, config: BackupFolderConfig?, listener: BackupFolderCallback?) {
            // Binding to the main Looper means the callback runs on the UI thread whichever thread
            // made the call.
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = DeleteFolderPathReceiver(listener)
            val intent = Intent()
            context.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "action_delete_folders_path")
            intent.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            intent.putExtra("backup_folder_config", config)
            processIntent(context, intent)
        }


        fun getConsentFlag(context: Context, listener: JioUser.Marker ?) {
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = EmptyUserReceiver(listener)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService:: class.java)
            intent.putExtra("JIOSERVICE_ACTION", "Jioservice_Consent_Flag")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }


        @JvmStatic
        fun fetchBacklogCount(context: Context, callback: BacklogCallback) {
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = BacklogCountReceiver(callback)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService:: class.java)
            intent.putExtra("JIOSERVICE_ACTION", "file_count")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }


        @JvmStatic
        fun freeUpSpace(context: Context, categoryListener: CategoryListener ?) {
            // The two-argument Intent constructor sets the target component directly, the same as
            // setClass in the other methods.
            val intent = Intent(context, JioBackgroundService:: class.java)
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = UnifiedViewStatusReceiver(categoryListener)
            intent.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            intent.putExtra("JIOSERVICE_ACTION", "get_free_up_space")
            processIntent(context, intent)
        }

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



        @JvmStatic
        fun fetchAutoBackupFolders(context: Context?, listener: BackupFolderCallback?) {
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            // The receiver keeps its own reference to the context, which may be null here.
            resultReceiver.receiver = AutoBackupFoldersReceiver(listener, context)
            val intent = Intent()
            // The order of putExtra and setClass doesn't matter; both only fill fields of the same
            // intent before processIntent.
            intent.putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "fetch_autobackup_folders")

            processIntent(context, intent)
        }


        @JvmStatic
        fun deviceRegistration(context: Context?, listener: DeviceRegistration.RegistrationListener ?) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = DeviceRegistrationReceiver(listener)
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_REGISTRATION")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }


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
         * The caller gets no callback; the request is sent only for the work the service does on
         * this action.
         */
        fun getDeviceDetails(context: Context?) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = NoOpReceiver()
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_GET_DEVICE_DETAILS")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }



        /**
         * str is stored as home_screen_last_modified and i as the home-screen API version. Both
         * are passed through unchecked.
         */
        fun fetchHomeScreenData(context: Context, str: String ?, i: Int, homeScreenListener: HomeScreen.HomeScreenListener ?) {
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = ExceptionResultReceiver(homeScreenListener)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService:: class.java)
            // Extra keys are matched as exact strings by whoever reads the intent, so keep their
            // spelling exactly as written here, including hoem_screen_version_api.
            intent.putExtra("home_screen_last_modified", str)
            intent.putExtra("hoem_screen_version_api", i)
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_ACTION_FETCH_HOMESCREEN_DATA")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }



        fun fetchFileFromFolderKey(context: Context?, folderKey: String ?, callback: JioFile.OnFileObjectListener ) {
            val intent = Intent()
            context?.let { intent.setClass(it, JioBackgroundService:: class.java) }
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = FileKeyReceiver(callback)
            intent.putExtra("JIOSERVICE_ACTION", "FETCH_FILE_FROM_KEY").putExtra(
                "JIOSERVICE_RECEIVER", resultReceiver).putExtra(
                "backup_folder_key", folderKey)
            processIntent(context, intent)
        }


        fun fetchDeviceBackupSettings(context: Context, callback: DeviceBackupSettingsCallback) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = DeviceBackupSettingsReceiver(callback)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra("JIOSERVICE_ACTION", "fetch_device_backup_settings")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }



        fun fetchDirectWebPromotionsUrl(context: Context?, callback: StringResultCallback, promotionType: String?) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = WebPromotionsReceiver(callback)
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
            resultReceiver.receiver = CardContentsReceiver(cardContentsCallback)
            intent.putExtra("JIOSERVICE_ACTION", "get_card_contents")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }


        fun getAccountsForDevice(context: Context, callback: DeviceAccountsCallback) {
            val intent = Intent()
            intent.setClass(context, JioBackgroundService:: class.java)
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = AccountsForDeviceReceiver(callback)
            intent.putExtra("JIOSERVICE_ACTION", "get_device_accounts")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }


        fun getAppLockPin(context: Context, callback: JioUser.BaseListener) {
            val resultReceiver = JioResultReceiver(Handler())
            // The PIN request reports through a JioUser.BaseListener via DisabledUserReceiver.
            resultReceiver.receiver = DisabledUserReceiver(callback)
            val intent = Intent(context, JioBackgroundService:: class.java)
            intent.putExtra("JIOSERVICE_ACTION", "Jioservice_getapplockPIN")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }




        /**
         * There is no caller callback. FavFilesReceiver, bound to the main thread, is the only
         * consumer of the result.
         */
        fun fetchFavFiles(context: Context) {
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = FavFilesReceiver()
            val intent = Intent()
            intent.setClass(context, JioBackgroundService:: class.java)
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_FAV_FILES")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            processIntent(context, intent)
        }





        fun getFileMetaForObjectKey(context: Context, objectKey: String, listener: JioFile.OnFileObjectListener?) {
            // With no listener, nothing is sent at all, because there would be nobody to hand the
            // metadata to.
            listener?.let {
                val resultReceiver = JioResultReceiver(Handler())
                resultReceiver.receiver = ObjectMetadataCallback(context, objectKey, listener)
                // This request goes through getObjectIdStatusInDb instead of building an intent
                // here. ObjectMetadataCallback keeps the context and key so it has them when the
                // result comes back.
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

        fun fetchSharedSettingChanges(context: Context?, statusListener: ISharedSettingsListener ?) {

            val intent = Intent()
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.receiver = SharedSettingsReceiver(statusListener)
            context?.let {
                intent.setClass(it, JioBackgroundService:: class.java)
            }

            // Unlike the other requests, the receiver goes under the MEDIA_STATUS_LISTENER key,
            // not JIOSERVICE_RECEIVER. The key here and the key the service reads must stay the
            // same.
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_GET_SHARED_SETTINGS_UPDATES")
                .putExtra("MEDIA_STATUS_LISTENER", resultReceiver)
            processIntent(context, intent)
        }

        /**
         * s is sent both as JIOSYSTEM_FILE_ID and to the receiver. i goes under TIME_DURATION as a
         * long, so the window length is whatever the caller passes, not something fixed in this
         * method.
         */
        fun getFilesUploadedInLastSevenDays(s: String?, i: Long, fileListener: JioFile.OnStatusListener?, context: Context) {
            val resultReceiver = JioResultReceiver(Handler())
            resultReceiver.receiver = FolderNonFolderCountReceiver(fileListener, s)
            val intent = Intent()
            intent.setClass(context, JioBackgroundService::class.java)
            intent.putExtra("JIOSERVICE_ACTION", "JIOSERVICE_GET_FOLDER_COUNT_UPLOAD_DATE")
                .putExtra("JIOSERVICE_RECEIVER", resultReceiver).putExtra(
                "JIOSYSTEM_FILE_ID", s).putExtra("com.vallelia.jio.jiosdk.TIME_DURATION", i)
            processIntent(context, intent)
        }
    }


}
