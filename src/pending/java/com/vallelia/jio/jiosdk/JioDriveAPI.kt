package com.vallelia.jio.jiosdk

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
import unnamed.ConnectionQualityManager
import unnamed.ContactBackupCountCallback
import unnamed.ContactsCallback
import unnamed.AnalyticsCallback
import unnamed.MessageFilter
import unnamed.Restorable
import unnamed.ExpandableState
import unnamed.JioService
import unnamed.Dismissible
import unnamed.ProfilePicUpdateCallback
import unnamed.ResultCallback2
import unnamed.MessageCallback
import unnamed.ServiceLifecycleCallbacks
import unnamed.MessageCallback2
import unnamed.MessageListener
import unnamed.MessageCallback3
import unnamed.MessageListener2
import unnamed.CopyCallback
import unnamed.SimpleJioTejListener
import unnamed.UpdateListener
import unnamed.FileFilterType
import unnamed.SortOption
import unnamed.WebTrashUrlCallback

/**
 * JioDriveAPI is the primary interface class that provides access to the Jio Cloud Storage API functionality.
 */
public class JioDriveAPI {
    companion object {
        /**
         * Both connections start as null and, being private, can only be assigned from inside
         * JioDriveAPI.
         */
        private var serviceConnection: ServiceConnection? = null
        private var amBackgroundServiceConnection: ServiceConnection? = null
        @JvmStatic
        var authImplementation: UserInfoBase? = null
            private set
        /**
         * Both flags start as false. Their setters are public, so code outside this class can
         * change or reset them, and setting one leaves the other untouched.
         */
        var applicationInitialized = false
        var initialized = false
        /**
         * CopyOnWriteArrayList copies its backing array on every add or remove, so code iterating
         * the list works on a snapshot. A listener can add or remove entries during that loop
         * without a ConcurrentModificationException, but the change only shows up in later
         * iterations. The list does not reject duplicates, so a listener added twice is stored
         * twice.
         */
        val initListeners : CopyOnWriteArrayList<ResumeListener> = CopyOnWriteArrayList()

        @JvmStatic
        fun logout(context: Context?, jioTejStr: String?, isClearFiles: Boolean, callback: SimpleJioTejListener?) {
            TODO()
        }

        @JvmStatic
        fun initUnifiedViewFiles(appContext: Context?, userToken: String?, callback: CategoryListener?) {
            TODO()
        }

        @JvmStatic
        fun freeUpSpace(context: Context, listener: CategoryListener?) {
            TODO()
        }

        /**
         * context and callback are non-null Kotlin parameters. A Java caller passing null for
         * either gets a NullPointerException on entry.
         */
        @JvmStatic
        fun clearAppData(context: Context, isClearLoginData: Boolean, callback: JioResultReceiver) {
            TODO()
        }

        @JvmStatic
        fun restartBackupRequest(context: Context?, dismissListener: ExpandableState.Listener?, callback: Dismissible?) {
            TODO()
        }

        @JvmStatic
        fun configureAutoBackup(context: Context?, backupConfig: BackupConfig?) {
            TODO()
        }

        @JvmStatic
        fun fetchAutoBackupStatus(context: Context?, callback: IBackupManager.BackupStatusListener?) {
            TODO()
        }

        @JvmStatic
        fun fetchAutoBackupFolders(context: Context?, userId: String?, callback: BackupFolderCallback?) {
            TODO()
        }

        @JvmStatic
        fun fetchAutoBackupFolders(context: Context?, callback: BackupFolderCallback?) {
            TODO()
        }

        @JvmStatic
        fun uploadUserProfilePic(context: Context?, uri: Uri, callback: BooleanCallback?) {
            TODO()
        }

        @JvmStatic
        fun updateUserProfilePic(context: Context?, profilePicPath: String?, callback: ProfilePicUpdateCallback?) {
            TODO()
        }

        @JvmStatic
        fun updateBackupFolderConfig(context: Context?, backupConfig: BackupFolderConfig?, callback: BackupFolderCallback?) {
            TODO()
        }

        @JvmStatic
        fun deleteFolderPathFromTable(context: Context, backupFolderPath: BackupFolderConfig?, callback: BackupFolderCallback?) {
            TODO()
        }

        /**
         * The keys list must itself be non-null, while its entries may be null. Kotlin checks
         * non-null parameters of public functions on entry, so a Java caller passing null for keys
         * gets a NullPointerException before the body runs.
         */
        @JvmStatic
        fun getFilesFromKey(context: Context?, keys: java.util.ArrayList<String?>, receiver: ResultReceiver?) {
            TODO()
        }

        @JvmStatic
        fun getInvitationDetails(context: Context?, invitationId: String?, jioNotificationCategoryListener: JioNotification.NotificationListener?) {
            TODO()
        }

        @JvmStatic
        fun fetchNotifications(context: Context?, filter: MessageFilter?, jioNotificationCategoryListener: JioNotification.NotificationListener?) {
            TODO()
        }

        @JvmStatic
        fun fetchMigrationstatus(context: Context, listener: UpdateListener) {
            TODO()
        }

        @JvmStatic
        fun deleteNotification(context: Context?, notification: JioNotification?, jioNotificationCategoryListener: JioNotification.NotificationListener?) {
            TODO()
        }

        @JvmStatic
        fun getDevicesCount(context: Context?, deviceStateListener: DeviceDetails.DeviceStateListener?) {
            TODO()
        }

        @JvmStatic
        fun deviceRegistration(context: Context?, iDeviceCallback: JioService.DeviceRegistrationCallback?) {
            TODO()
        }

        /**
         * The declared types allow null keys and values, but ConcurrentHashMap rejects both at
         * runtime. Putting a null key or Contact into contactList throws a NullPointerException.
         * The map itself may be null, and so may the entries of simContactList, which is a plain
         * ArrayList.
         */
        @JvmStatic
        fun amStartContactCopy(
            appContext: Context?,
            contactList: ConcurrentHashMap<String?, Contact?>?,
            simContactList: ArrayList<Contact?>?,
            moveContactFromJioStorage: Boolean,
            callback: CopyCallback?,
            migratedJioContactsBackupLimit: Int
        ) {
            TODO()
        }

        @JvmStatic
        fun amStartDownloadCabData(appContext: Context?, bundleCallback: BaseMessageCallback?) {
            TODO()
        }

        @JvmStatic
        fun amStartDownloadContactSnapshotData(appContext: Context?, resultCallback: Restorable?) {
            TODO()
        }

        @JvmStatic
        fun amUpdateLastBackupTimeAccount(appContext: Context?, resultCallback: BackupTimeAccountCallback) {
            TODO()
        }

        @JvmStatic
        fun amStartContactBackup(appContext: Context?, mode: Boolean, resultCallback: BackupCallback?) {
            TODO()
        }

        @JvmStatic
        fun amStartContactRestore(context: Context?, cb: ServiceLifecycleCallbacks?) {
            TODO()
        }

        @JvmStatic
        fun amLastRestoreSuccessTime(context: Context?, cb: ServiceLifecycleCallbacks?) {
            TODO()
        }

        @JvmStatic
        fun amCancelRestore(context: Context?, cb: ServiceLifecycleCallbacks?) {
            TODO()
        }

        @JvmStatic
        fun amIdentifyNumberOfContactsToBackup(context: Context?, contactBackupCountCallback: ContactBackupCountCallback) {
            TODO()
        }

        @JvmStatic
        fun onDeleteAllContacts(context: Context?, resultCallback: ResultCallback2?) {
            TODO()
        }

        @JvmStatic
        fun setConnectionClassManager(manager: ConnectionQualityManager?) {
            TODO()
        }

        @JvmStatic
        fun getFoldersNonFolderChildrenCount(context: Context?, jioContentUri: String?, filterType: FileFilterType?, sortBy: SortOption?, resultCallback: JioFile.OnStatusListener?) {
            TODO()
        }

        /**
         * context, resultCallback and cacheDirPath are checked for null on entry from Java
         * callers. sendMode is the only parameter here that may be null.
         */
        @JvmStatic
        fun updateAnalyticsToServer(context: Context, resultCallback: AnalyticsCallback, cacheMapCount: Int, sendMode: DriveConstants.SendMode?, uploadToFTS: Boolean, cacheDirPath: String) {
            TODO()
        }

        @JvmStatic
        fun getSharedLinkDetails(context: Context?, sharedLinkURL: String?, package_name: String?, listener: Connection.SharedLinkCallback?, isInvitation: Boolean) {
            TODO()
        }

        @JvmStatic
        fun fetchDirectWebTrashUrl(context: Context, listener: WebTrashUrlCallback) {
            TODO()
        }

        @JvmStatic
        fun fetchBacklogCount(context: Context, callback: BacklogCountCallback) {
            TODO()
        }

        @JvmStatic
        fun cancelContactBackup(context: Context?) {
            TODO()
        }

        @JvmStatic
        fun discardMergeSummary(context: Context?, callback: ContactMergeService.Callback2, notificationId: Long) {
            TODO()
        }

        @JvmStatic
        fun amDiscardAllMergeSuggestion(context: Context?, resultCallback: MessageCallback) {
            TODO()
        }

        @JvmStatic
        fun amGetMergeSuggestion(context: Context?, notificationOrActId: Long, listener: MessageListener2?) {
            TODO()
        }

        @JvmStatic
        fun amGetMergedContact(context: Context?, name: String?, phoneNumbers: java.util.ArrayList<String?>?, mergeSuggestionCallback: MessageCallback2?) {
            TODO()
        }

        @JvmStatic
        fun amMergeAllSuggestion(context: Context?, callback: MessageListener) {
            TODO()
        }

        @JvmStatic
        fun amMergeContacts(context: Context?, contactIdsList: java.util.ArrayList<String?>, contactJioObject: Contact?, callback: MessageCallback3) {
            TODO()
        }

        @JvmStatic
        fun getFileForFileID(context: Context?, mFileId: String?, resultCallback: JioFile.OnFileObjectListener?) {
            TODO()
        }

        @JvmStatic
        fun checkObjectWithSameNameExist(context: Context?, mName: String?, parentId: String?, fileId: String?, resultCallback: JioFile.OnBooleanResultListener?) {
            TODO()
        }

        @JvmStatic
        fun getInitialFixedList(context: Context, requestCode: Long?, callback: JioFile.OnFileListListener) {
            TODO()
        }

        @JvmStatic
        fun createFolder(context: Context?, contentUri: String?, folderName: String?, resultCallback: JioFile.OnFolderAddListener?) {
            TODO()
        }

        @JvmStatic
        fun getLoginStatus(context: Context?, callback: JioUser.UserCallback?) {
            TODO()
        }

        @JvmStatic
        fun amDeleteContactTrash(context: Context?, ids: CopyOnWriteArrayList<String?>?, callback: ContactsCallback) {
        }

        @JvmStatic
        fun amEmptyContactTrash(context: Context?, callback: ContactsCallback) {
        }

        @JvmStatic
        fun amRestoreTrashContact(context: Context?, ids: CopyOnWriteArrayList<String?>?, callback: ContactsCallback) {
        }

        @JvmStatic
        fun amInsertProfileData(context: Context?, data: String?) {
        }

        @JvmStatic
        fun amDeleteSettingsData(context: Context?) {
        }

        @JvmStatic
        fun amPerformRestoreSuccess(context: Context?) {
        }

        @JvmStatic
        fun amDeleteValuesFromTable(context: Context?, tableName: String?, whereClause: String?, whereArgs: Array<String?>?) {
        }

        @JvmStatic
        fun amContactCopiedToNative(context: Context?) {
        }

        @JvmStatic
        fun amDeleteBackupMappingState(context: Context?) {
        }

        @JvmStatic
        fun amDeleteRestoreContactsMapping(context: Context?) {
        }

        @JvmStatic
        fun amIdentifyChangeLog(context: Context?) {
        }

        @JvmStatic
        fun cancelDeviceFreeUp(context: Context?) {
        }

        @JvmStatic
        fun checkAndInitService(appContext: Context?, listener: ResumeListener) {
        }

        @JvmStatic
        fun cancelSingleUplaod(context: Context?, notificationId: String?, contentUri: String?) {
        }

        @JvmStatic
        fun cancelUploadQueue(context: Context?) {
        }

        @JvmStatic
        fun getDeDupeContactSummary(context: Context?, callback: ContactMergeService.Callback2) {
        }

        @JvmStatic
        fun clearOfflineFilesOnLogin(context: Context?) {
        }

        @JvmStatic
        fun amGetTrashContact(context: Context?, clear: Boolean, callback: ContactsCallback) {
        }

        @JvmStatic
        fun onRecResultCallbackOfAmLastRestoreSuccesTime(resultCode: Int, cb: ServiceLifecycleCallbacks?) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfAmCancelRestore(resultCode: Int, resultData: Bundle?, cb: ServiceLifecycleCallbacks?) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfAmContactTrashCallBacks(resultData: Bundle?, callback: ContactsCallback) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfAmDiscardAllMergeSuggestions(resultCode: Int, resultData: Bundle?, resultCallback: MessageCallback) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfAmGetMergeSuggestion(resultCode: Int, resultData: Bundle?, listener: MessageListener2?) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfAmGetMergedContact(resultCode: Int, resultData: Bundle?, mergeSuggestionCallback: MessageCallback2?) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfAmGetTrashContact(resultData: Bundle?, callback: ContactsCallback) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfAmMergeAllSuggestion(resultCode: Int, resultData: Bundle?, callback: MessageListener) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfAmMergeContacts(resultCode: Int, resultData: Bundle?, callback: MessageCallback3?) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfAmStartContactBackup(resultCode: Int, resultData: Bundle?, resultCallback: BackupCallback?) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfAmStartContactRestore(resultCode: Int, resultData: Bundle?, cb: ServiceLifecycleCallbacks?) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfAmStartDownloadCabData(resultCode: Int, resultData: Bundle?, bundleCallback: BaseMessageCallback?) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfAmUpdateLastBackupTimeAccount(resultCallback: BackupTimeAccountCallback) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfDeviceRegistration(resultData: Bundle?, iDeviceCallback: JioService.DeviceRegistrationCallback?) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfFetchDirectWebTrashUrl(resultCode: Int, resultData: Bundle?, listener: WebTrashUrlCallback) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfFetchMigrationStats(resultData: Bundle?, listener: UpdateListener) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfLogout(resultCode: Int, callback: SimpleJioTejListener?) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfUpdateUserProfilePic(resultData: Bundle?, callback: ProfilePicUpdateCallback?) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfUploadUserProfilePic(resultData: Bundle?, callback: BooleanCallback?) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfamIdentifyNumberOfContactsToBackup(resultCode: Int, contactBackupCountCallback: ContactBackupCountCallback) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfamStartContactCopy(resultCode: Int, resultData: Bundle?, callback: CopyCallback?) {
            TODO()
        }

        @JvmStatic
        fun onRecResultOfamStartDownloadContactSnapshotData(resultCode: Int, resultData: Bundle?, resultCallback: Restorable?) {
            TODO()
        }

        @JvmStatic
        fun onRecResultRestartAutoBackup(resultCode: Int, dismissListener: ExpandableState.Listener?, callback: Dismissible?) {
            TODO()
        }
    }

    /**
     * This is the element type of initListeners and the listener type passed to
     * checkAndInitService. Its single method takes no arguments, so an implementation has to read
     * any state it needs on its own.
     */
    interface ResumeListener {
        fun resumeApplicationInit()
    }
}
