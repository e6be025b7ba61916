package com.vallelia.jio.jiosdk

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.service.AMBackgroundService
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic
import unnamed.AMPreferences
import unnamed.BackupCallback
import unnamed.BackupTimeAccountCallback
import unnamed.BaseMessageCallback
import unnamed.ContactBackupCountCallback
import unnamed.ContactsCallback
import unnamed.CopyCallback
import unnamed.MergeContactsCallback
import unnamed.MergeSuggestionListener
import unnamed.MergedContactListener
import unnamed.MessageCallback
import unnamed.MessageListener
import unnamed.ReferralService
import unnamed.Restorable
import unnamed.ServiceLifecycleCallbacks
import unnamed.SharingConfig

/**
 * Static entry points into the background services. Each call packs an action name under
 * "JIOSERVICE_ACTION" and, where a result is expected, a receiver under "JIOSERVICE_RECEIVER",
 * then passes the intent to processIntent.
 */
class JioDriveAPI {

    /**
     * Continues app start-up once the background service is ready. checkForServiceBinding calls it
     * at once if syncAdapter is already set; otherwise the listener stays in initListeners.
     */
    interface ResumeListener {
        fun resumeApplicationInit()
    }

    companion object {
        /**
         * A non-null value means a bind to JioBackgroundService has already been requested.
         * checkAndInitService binds only while this is null, so it binds at most once per process.
         */
        @JvmField
        var serviceConnection: ServiceConnection? = null
        /**
         * Same once-only guard for AMBackgroundService. It is only set after user details exist.
         */
        @JvmField
        var amBackgroundServiceConnection: ServiceConnection? = null
        @JvmField
        var userInformationCallback: UserInformation.Callback? = null
        /**
         * Iteration works on a snapshot, so adding or removing listeners during a pass does not
         * throw ConcurrentModificationException.
         */
        @JvmField
        val initListeners = CopyOnWriteArrayList<JioDriveAPI.ResumeListener>()

        /**
         * The table name, where clause and arguments travel under key1, key2 and key3 in that
         * order. No receiver is attached, so the caller gets no result.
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

        @JvmStatic
        fun amDiscardAllMergeSuggestion(context: Context?, callback: MessageCallback) {
            // Handler() uses the calling thread's Looper. Calling this from a thread without a
            // Looper throws, and callbacks arrive on the calling thread.
            val resultReceiver = JioResultReceiver(Handler()).apply {
                receiver = DiscardMergeSuggestionsReceiver(callback)
            }
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "am_jio_discard_all_merge_suggestion")
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }

            processIntent(context, intent)
        }

        @JvmStatic
        fun amEmptyContactTrash(context: Context?, callBack: ContactsCallback) {
            val resultReceiver = JioResultReceiver(Handler()).apply {
                receiver = ContactTrashCallbackRetryReceiver(callBack)
            }
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "empty_trash_contact")
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }

            processIntent(context, intent)
        }

        @JvmStatic
        fun amGetMergeSuggestion(context: Context?, dedupeId: Long, onMergeSuggestionListener: MergeSuggestionListener?) {
            val handler = Handler()
            val resultReceiver = GetMergeSuggestionResultReceiver(onMergeSuggestionListener, handler)
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "am_merge_suggestion")
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                putExtra("de_dupe_id", dedupeId)
            }

            processIntent(context, intent)
        }

        @JvmStatic
        fun amGetMergedContact(context: Context?, masterContactId: String?, duplicateContactList: ArrayList<String>?, onGetMergeContact: MergedContactListener?) {
            val handler = Handler()
            val resultReceiver = GetMergedContactResultReceiver(onGetMergeContact, handler)
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "am_get_merged_contact")
                putStringArrayListExtra("duplicate_contact_list", duplicateContactList)
                putExtra("master_contact_id", masterContactId)
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }

            processIntent(context, intent)
        }

        /**
         * forceRefresh is passed through as "trash_force_refresh".
         */
        @JvmStatic
        fun amGetTrashContact(context: Context?, forceRefresh: Boolean, callBack: ContactsCallback) {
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
        fun amIdentifyChangeLog(context: Context?) {
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "am_jio_contact_change_log_request")
            }

            processIntent(context, intent)
        }

        @JvmStatic
        fun amIdentifyNumberOfContactsToBackup(context: Context?, callback: ContactBackupCountCallback) {
            val resultReceiver = IdentifyNumberOfContactsToBackupResultReceiver(callback, Handler())
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                putExtra("JIOSERVICE_ACTION", "am_number_of_contacts_to_backup")
            }
            processIntent(context, intent)
        }

        /**
         * Intent(context, cls) builds a ComponentName from the context and fails on a null
         * context. Building an empty Intent and setting the class only when context is non-null
         * lets a null context reach processIntent with no target class.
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

        fun amInsertSettingData(context: Context?, json: ArrayList<SettingModel>?) {
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putParcelableArrayListExtra("am_db_operation_type_data", json)
                putExtra("JIOSERVICE_ACTION", "save_setting_data")
                putExtra("am_db_operation_setting", "INSERT_INTO_SETTINGS")
            }
            processIntent(context, intent)
        }

        @JvmStatic
        fun amLastRestoreSuccessTime(context: Context?, lastRestoreSuccessTimeListener: ServiceLifecycleCallbacks?) {
            val handler = Handler()
            val resultReceiver = LastRestoreSuccessTimeResultReceiver(lastRestoreSuccessTimeListener, handler)
            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "am_action_last_restore_time")
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }

            processIntent(context, intent)
        }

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

        @JvmStatic
        fun amMergeContacts(context: Context?, contactIdList: ArrayList<String>, finalContact: Contact?, mergeContactsCallBack: MergeContactsCallback) {
            val handler = Handler()
            val resultReceiver = MergeContactsResultReceiver(mergeContactsCallBack, handler)

            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "am_contact_merge")
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                putStringArrayListExtra("duplicate_contact_list", contactIdList)
                putExtra("final_contact", finalContact)
            }
            processIntent(context, intent)
        }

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

        /**
         * CopyOnWriteArrayList is Serializable, so the list is sent through the Serializable
         * overload of putExtra. A null list puts a null extra.
         */
        @JvmStatic
        fun amRestoreTrashContact(context: Context?, guidList: CopyOnWriteArrayList<String>?, callBack: ContactsCallback) {
            val resultReceiver = JioResultReceiver(Handler()).apply {
                receiver = ContactTrashReceiver(callBack)
            }
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "restore_trash_contact")
                putExtra("trash_guid_list", guidList)
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }
            processIntent(context, intent)
        }

        @JvmStatic
        fun amStartContactBackup(context: Context?, isToIdentifyChangeLog: Boolean, backupCallback: BackupCallback?) {
            // The main Looper is used, so backup callbacks run on the main thread whatever thread
            // calls this.
            val handler = Handler(Looper.getMainLooper())
            val resultReceiver = StartContactBackupResultReceiver(backupCallback, handler)
            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "contact_backup")
                // The receiver is always created, but it is only attached when a callback exists.
                if (backupCallback != null) {
                    putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                }
                putExtra("is_to_identify_change_log", isToIdentifyChangeLog)
            }

            // With setting sharing on, a null context sends nothing. Otherwise the backup is sent
            // when this app has the highest priority, or when "is_from_auto" is false.
            if (SharingConfig.IS_SETTING_SHARING_ENABLED) {
                if (context != null) {
                    // With shared settings, only the highest-priority app runs automatic backups
                    if (Util.isAppHavingHighestPriority(context, Util.retrieveInstalledApplicationList(context, SharedSettingManager.getInstance()?.getAppPrioritySettings(context)))
                            || !AMPreferences.getBooleanFromFile(context, AMPreferences.getPreferenceFileName(), "is_from_auto", false)) {
                        processIntent(context, intent)
                    }
                }
            } else {
                processIntent(context, intent)
            }
        }

        /**
         * The selected map and the ignored list go as Serializable extras. ignoredListCode is
         * passed through unchanged.
         */
        @JvmStatic
        fun amStartContactCopy(context: Context?, selectedContactsList: ConcurrentHashMap<String, Contact>?,
                               onIgnoredList: ArrayList<Contact>?,
                               isToStartCopyFromIgnoredListFlow: Boolean,
                               copyCallback: CopyCallback?,
                               ignoredListCode: Int) {
            val handler = Handler()
            val resultReceiver = StartContactCopyResultReceiver(copyCallback, handler)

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

        @JvmStatic
        fun amStartContactRestore(context: Context?, callback: ServiceLifecycleCallbacks?) {
            val handler = Handler()
            val resultReceiver = StartContactRestoreResultReceiver(callback, handler)
            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "am_action_restore_contacts")
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }
            processIntent(context, intent)
        }

        @JvmStatic
        fun amStartDownloadCabData(context: Context?, listener: BaseMessageCallback?) {
            // Callbacks are posted on the main Looper, and the receiver is only attached when a
            // listener is given.
            val resultReceiver = StartDownloadCabDataResultReceiver(listener, Handler(Looper.getMainLooper()))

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

        @JvmStatic
        fun amStartDownloadContactSnapshotData(context: Context?, restoreListener: Restorable?) {
            val resultReceiver = StartDownloadContactSnapshotDataResultReceiver(restoreListener, Handler())

            val intent = Intent().apply {
                if (context != null) {
                    setClass(context, JioBackgroundService::class.java)
                }
                putExtra("JIOSERVICE_ACTION", "am_start_download_contact_snapshot_data")
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
            }
            processIntent(context, intent)
        }

        @JvmStatic
        fun amUpdateLastBackupTimeAccount(context: Context?, backupTimeAccountCallback: BackupTimeAccountCallback) {
            val handler = Handler()
            val resultReceiver = UpdateLastBackupTimeAccountResultReceiver(backupTimeAccountCallback, handler)
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_RECEIVER", resultReceiver)
                putExtra("JIOSERVICE_ACTION", "am_jio_account_last_backup_time")
            }
            processIntent(context, intent)
        }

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

        @JvmStatic
        fun cancelContactBackup(context: Context?) {
            val intent = Intent(context, JioBackgroundService::class.java).apply {
                putExtra("JIOSERVICE_ACTION", "contact_cancel_backup")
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
         * The upload to cancel is identified by absolute path plus parent folder name. No result
         * is returned.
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

        /**
         * The listener is registered first, so it may resume before any bind below is requested.
         * Each service is bound only while its connection field is null. AMBackgroundService binds
         * only once user details exist, so calling this again after login binds it then.
         */
        @JvmStatic
        fun checkAndInitService(context: Context?, listener: ResumeListener) {
            JioDriveAPI.Companion.checkForServiceBinding(listener)
            if (JioDriveAPI.Companion.serviceConnection == null) {
                JioDriveAPI.Companion.serviceConnection = BackgroundServiceConnection()
                val intent = Intent(context, JioBackgroundService::class.java)
                intent.putExtra("jioservice_init_binding", true)
                if (context != null) {
                    // BIND_AUTO_CREATE creates the service if it is not running and keeps it alive
                    // while bound.
                    context.bindService(intent, JioDriveAPI.Companion.serviceConnection!!,
                            Context.BIND_AUTO_CREATE)
                }
            }
            if (JioUtils.fetchUserDetails(context) != null && JioDriveAPI.Companion.amBackgroundServiceConnection == null) {
                JioDriveAPI.Companion.amBackgroundServiceConnection = AMBackgroundServiceConnection()
                val intent = Intent(context, AMBackgroundService::class.java)
                if (context != null) {
                    context.bindService(intent, JioDriveAPI.Companion.amBackgroundServiceConnection!!,
                            Context.BIND_AUTO_CREATE)
                }
            }

        }

        /**
         * The listener is added before the readiness check. If syncAdapter is already set, the
         * listener runs on the caller's thread and is removed, so it fires once here. Otherwise it
         * remains in initListeners.
         */
        fun checkForServiceBinding(resumeListener: ResumeListener) {
            JioDriveAPI.Companion.initListeners.add(resumeListener)
            if (JioBackgroundService.syncAdapter != null) {
                resumeListener.resumeApplicationInit()
                JioDriveAPI.Companion.initListeners.remove(resumeListener)
            }
        }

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
         * The caller's receiver is not sent to the service. It is wrapped by ClearAppDataReceiver
         * inside a new receiver on the calling thread's Looper. context is non-null here, so the
         * class is always set.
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
    }
}
