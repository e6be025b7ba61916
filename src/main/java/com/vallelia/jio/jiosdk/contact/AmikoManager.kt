/*
 * AmikoManager is a facade that passes contact backup, restore, duplicate merging, trash,
 * settings, CAB data and contact copy requests to helper objects that the ManagerFactory builds.
 * Each helper is created on first use from the same context, DbController, HttpRequestHandler and
 * NetworkDetector, then cached in a nullable field. The copy helper is a Kotlin lazy value and
 * cannot be reset. Results reach callers through ResultReceiver objects: anonymous callbacks turn
 * merge, snapshot and trash outcomes into Bundles marked by "JIOSERVICE_RESULT_TYPE". Network,
 * battery and queue-listener calls fan out to several helpers and create any that are missing,
 * while clearAmikoData only reaches helpers that already exist.
 */
package com.vallelia.jio.jiosdk.contact

import android.content.Context
import android.content.OperationApplicationException
import android.os.Bundle
import android.os.RemoteException
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.contact.backup.ContactBackupListener
import com.vallelia.jio.jiosdk.contact.merge.ContactMergeService
import com.vallelia.jio.jiosdk.contact.restore.RestoreContactSummaryResponse
import com.vallelia.jio.jiosdk.detector.NetworkDetector
import com.vallelia.jio.jiosdk.detector.NetworkMonitor
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AMPreferences
import unnamed.CabDataService
import unnamed.ContactCopyCallback
import unnamed.DbController
import unnamed.ManagerFactory

/**
 * Keeps the four shared dependencies plus the factory; every helper getter passes the same
 * instances, so all helpers work against one database controller and one HTTP handler.
 */
class AmikoManager(
    private val mContext: Context,
    private val mEnvironment: ManagerFactory,
    private val mDBController: DbController,
    private val mHttpManager: HttpRequestHandler,
    private val mDetector: NetworkDetector
) {
    /**
     * These caches start null and are filled by their getters. clearAmikoData reads the fields
     * directly instead of the getters, so it skips any helper that was never created.
     */
    private var mBackupManager: ContactBackupListener? = null
    private var mRestoreManager: RestoreListener? = null
    private var mDeDupeAndMergeManager: ContactMergeService? = null
    private var mSettingManager: ContactRepository? = null
    private var mTrashManager: ContactTrashManager? = null
    private var mCabManager: CabDataService? = null

    /**
     * Kotlin's lazy delegate builds this once, synchronized by default, on first read. The restore
     * getter also reads it, so the restore helper and the direct copy calls share one copy helper.
     */
    private val mCopyManager: ContactCopyCallback by lazy {
        mEnvironment.createCopyManager(
            mContext, mDBController, mHttpManager, mDetector
        )
    }

    /**
     * Builds the backup helper only while the field is null. If the factory returns null, the
     * field stays null, the next call tries again, and callers' ?. calls do nothing.
     */
    private fun getBackupManager(): ContactBackupListener? {
        if (mBackupManager == null) {
            mBackupManager = mEnvironment.createContactBackupManager(
                mContext,
                mDBController,
                mHttpManager,
                mDetector
            )
        }
        return mBackupManager
    }

    /**
     * The CAB helper is the only one built without the HttpRequestHandler. clearAmikoData sets
     * this field back to null, so the next call after logout builds a new instance.
     */
    private fun getCabManager(): CabDataService? {
        if (mCabManager == null) {
            mCabManager = mEnvironment.createContactCopyHelper(
                mContext,
                mDBController,
                mDetector
            )
        }
        return mCabManager
    }

    private val copyManager: ContactCopyCallback
        private get() = mCopyManager
    /**
     * Creating the restore helper reads copyManager, which forces the lazy copy helper into
     * existence even if no copy call was made yet.
     */
    private val restoreManager: RestoreListener?
        private get() {
            if (mRestoreManager == null) {
                mRestoreManager = mEnvironment.createContactSyncManager(
                    mContext,
                    mDBController,
                    mHttpManager,
                    copyManager,
                    mDetector
                )
            }
            return mRestoreManager
        }

    private fun getSettingManager(): ContactRepository? {
        if (mSettingManager == null) {
            mSettingManager =
                mEnvironment.createContactManager(mContext, mDBController, mHttpManager, mDetector)
        }
        return mSettingManager
    }

    private fun getTrashManager(): ContactTrashManager? {
        if (mTrashManager == null) {
            mTrashManager =
                mEnvironment.createContactRestoreManager(mContext, mDBController, mHttpManager, mDetector)
        }
        return mTrashManager
    }

    /**
     * This is the only public getter. Outside callers get the same cached merge helper that the
     * merge methods below use.
     */
    fun getDeDupeAndMergeManager(): ContactMergeService? {
        if (mDeDupeAndMergeManager == null) {
            mDeDupeAndMergeManager =
                mEnvironment.createMergeManager(
                    mContext,
                    mDBController,
                    mHttpManager,
                    mDetector
                )
        }
        return mDeDupeAndMergeManager
    }

    /**
     * Like the other forwarding methods, this does nothing and sends nothing to the receiver when
     * the factory gave no backup helper.
     */
    fun startContactBackup(intent: ResultReceiver?, isMoticationEnabled: Boolean) {
        val backupManager = getBackupManager()
        backupManager?.startContactBackup(intent, isMoticationEnabled)
    }

    fun cancelContactBackup() {
        val backupManager = getBackupManager()
        backupManager?.cancelContactBackup()
    }

    fun restartContactBackup(intent: ResultReceiver?) {
        val backupManager = getBackupManager()
        backupManager?.restartContactBackup(intent)
    }

    /**
     * The rollback_state preference is written before the restore helper is looked up. It is
     * therefore set to true even when no restore helper can be created and nothing is cancelled.
     */
    fun amCancelContactRestore(intent: ResultReceiver?, isProgressNotificationEnabled: Boolean) {
        AMPreferences.applyBoolean(mContext, "rollback_state", true)
        val extraBundle = Bundle()
        extraBundle.putInt("show_dialog", 1245)
        // The local copy reads the property getter once, so the helper is built at most once here
        // and null-checked once before use.
        val restoreManager = restoreManager
        restoreManager?.cancelContactRestore(extraBundle, intent, isProgressNotificationEnabled)
    }

    fun identifyContactsToBackup(intent: ResultReceiver?) {
        val backupManager = getBackupManager()
        backupManager?.identifyContactsToBackup(intent)
    }

    fun startContactRestore(intent: ResultReceiver?) {
        val restoreManager = restoreManager
        restoreManager?.startContactRestore(intent)
    }

    fun performRestoreSuccessCall() {
        val restoreManager = restoreManager
        restoreManager?.performRestoreSuccess()
    }

    fun updateLastBackupTimeAccount(intent: ResultReceiver?) {
        val backupManager = getBackupManager()
        backupManager?.updateLastBackupTimeAccount(intent)
    }

    fun updateLastBackupTimeDevice(intent: ResultReceiver?) {
        val backupManager = getBackupManager()
        backupManager?.updateLastBackupTimeDevice(intent)
    }

    fun getBackupState(intent: ResultReceiver?) {
        val backupManager = getBackupManager()
        backupManager?.getBackupStatus(intent)
    }

    /**
     * filterNotNull copies the ids into a new ArrayList without nulls, so ["a", null, "b"] is
     * passed on as ["a", "b"]. A null list stays null, and the caller's list is never changed.
     */
    fun getMergedContact(intent: ResultReceiver?, mMergedContactIdList: ArrayList<String?>?,
                         runningDuplicateDetectionStatement: String?) {
        val dedupeAndMergeManager = getDeDupeAndMergeManager()
        dedupeAndMergeManager?.getMergedContact(
            intent,
            mMergedContactIdList?.filterNotNull()?.let { ArrayList(it) },
            runningDuplicateDetectionStatement
        )
    }

    /**
     * A fault sends RESULT_SERVER with type JIOSERVICE_FAULT and the exception. onMergeError sends
     * the same code with type JIOSERVICE_RESULT and no other data. onMergeComplete sends nothing
     * to the receiver.
     */
    fun loadMergeContactsSummary(intent: ResultReceiver) {
        val dedupeAndMergeManager = getDeDupeAndMergeManager()
        dedupeAndMergeManager?.loadDeDupeAndMergeContactSummary(object :
            ContactMergeService.MergeSummaryCallback {
            override fun onFault(jioTejException: JioTejException?) {
                val bundle = Bundle()
                bundle.putString(
                    "JIOSERVICE_RESULT_TYPE",
                    "JIOSERVICE_FAULT"
                )
                bundle.putSerializable("JIOSERVICE_EXCEPTION", jioTejException)
                intent.send(
                    JioResultReceiver.RESULT_SERVER,
                    bundle
                )
            }

            override fun onMergeComplete() {}

            override fun onMergeError() {
                val bundle = Bundle()
                bundle.putString(
                    "JIOSERVICE_RESULT_TYPE",
                    "JIOSERVICE_RESULT"
                )
                intent.send(
                    JioResultReceiver.RESULT_SERVER,
                    bundle
                )
            }
        })
    }

    /**
     * The merge helper receives the receiver directly; no Bundle is built here.
     */
    fun mergeAllSuggestion(intent: ResultReceiver?) {
        val dedupeAndMergeManager = getDeDupeAndMergeManager()
        dedupeAndMergeManager?.mergeAllSuggestion(intent)
    }

    fun loadMergeSuggestion(intent: ResultReceiver?, iPage: Long) {
        val dedupeAndMergeManager = getDeDupeAndMergeManager()
        dedupeAndMergeManager?.loadMergeSuggestion(intent, iPage)
    }

    /**
     * The numbers list is stripped of null entries the same way as in getMergedContact;
     * emptyContact is passed through unchanged.
     */
    fun mergeContactSuggestion(
        intent: ResultReceiver?,
        mergedContactNumber: ArrayList<String?>?,
        emptyContact: Contact?
    ) {
        val dedupeAndMergeManager = getDeDupeAndMergeManager()
        dedupeAndMergeManager?.mergeContactSuggestion(
            intent,
            mergedContactNumber?.filterNotNull()?.let { ArrayList(it) },
            emptyContact
        )
    }

    fun discardAllSuggestion(intent: ResultReceiver?) {
        val dedupeAndMergeManager = getDeDupeAndMergeManager()
        dedupeAndMergeManager?.discardAllSuggestion(intent)
    }

    /**
     * Cancels backup first, then restore with a null receiver. The restore cancel also sets
     * rollback_state, and both calls create their helpers if they are missing.
     */
    fun stopOngoingContactOperations() {
        cancelContactBackup()
        amCancelContactRestore(null, true)
    }

    /**
     * Ongoing backup and restore are cancelled before the CAB helper is asked to delete, and the
     * receiver is handed only to the delete call.
     */
    fun deleteAllContacts(intent: ResultReceiver?) {
        stopOngoingContactOperations()
        val cabManager = getCabManager()
        cabManager?.deleteAllContacts(intent)
    }

    /**
     * This callback uses its own result codes instead of RESULT_SERVER. Completion sends 12345
     * with a null bundle, a fault sends 400 with the exception under "de_dupe_exception", and
     * onMergeError sends nothing.
     */
    fun discardDueMergeSummary(resultReceiver: ResultReceiver, keyId: Long) {
        val dedupeAndMergeManager = getDeDupeAndMergeManager()
        dedupeAndMergeManager?.discardMergeSummary(keyId, object : ContactMergeService.MergeSummaryCallback{
            override fun onMergeComplete() {
                resultReceiver.send(12345, null)
            }

            override fun onMergeError() {

            }

            override fun onFault(jioTejException: JioTejException?) {
                val extraBundle = Bundle()
                extraBundle.putSerializable("de_dupe_exception", jioTejException)
                resultReceiver.send(400, extraBundle)
            }

        })
    }

    fun startCabDownloadData(intent: ResultReceiver?) {
        val cabManager = getCabManager()
        if (cabManager != null) {
            cabManager.startCabDataDownloading(intent)
        }
    }

    /**
     * Same cancel-first order as deleteAllContacts, but it calls deleteCabData and reports to no
     * receiver.
     */
    fun deleteAllContactsPush() {
        stopOngoingContactOperations()
        val cabManager = getCabManager()
        if (cabManager != null) {
            cabManager.deleteCabData()
        }
    }

    /**
     * Returns null when no settings helper exists. This method asks for the sync list
     * (getSettingsToSync), while getAccountSettings below asks for the plain settings list.
     */
    fun getSettings(
        projection: Array<String>?,
        where: String?,
        args: Array<String>?
    ): CopyOnWriteArrayList<SettingModel>? {
        val accountManager = getSettingManager()
        return accountManager?.getSettingsToSync(projection, where, args)
    }

    fun getAccountSettings(
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?
    ): CopyOnWriteArrayList<SettingModel>? {
        val accountManager = getSettingManager()
        return accountManager?.getSettings(projection, selection, selectionArgs)
    }

    /**
     * Passes the operation and include list to the settings helper's fetchContacts and returns
     * nothing to the caller.
     */
    fun executeQuery(
        operation: BackupConstants.BackupDbOperation?,
        include: CopyOnWriteArrayList<*>?
    ) {
        val accountManager = getSettingManager()
        accountManager?.fetchContacts(operation, include)
    }

    /**
     * Only the backup, CAB, merge, restore and trash helpers that already exist are told to clear
     * their data; the settings helper is not called here.
     */
    fun clearAmikoData() {
        if (mBackupManager != null) {
            mBackupManager?.clearDataOnLogout()
        }
        if (mCabManager != null) {
            mCabManager?.clearDataOnLogout()
            // Only the CAB cache is dropped. The other helpers keep their instances and are reused
            // after clearing.
            mCabManager = null
        }
        // The copy helper is always cleared. Reading the lazy value here creates it first if it
        // was never used.
        mCopyManager.clearDataOnLogout()
        if (mDeDupeAndMergeManager != null) {
            mDeDupeAndMergeManager?.clearDataOnLogout()
        }
        if (mRestoreManager != null) {
            mRestoreManager?.clearDataOnLogout()
        }
        if (mTrashManager != null) {
            mTrashManager?.clearDataOnLogout()
        }
    }

    /**
     * Sends the status to backup, then restore, then CAB, creating each helper on the way. The
     * merge and trash helpers never receive network changes.
     */
    fun handleNetworkChange(status: NetworkMonitor.NetworkStatus) {
        val backupManager = getBackupManager()
        backupManager?.handleNetworkChange(status)
        val restoreManager = restoreManager
        restoreManager?.handleNetworkChange(status)
        val cabManager = getCabManager()
        cabManager?.handleNetworkChange(status)
    }

    /**
     * Only the backup and restore helpers get battery levels; the value is passed on unchanged.
     */
    fun batteryLevelChanged(level: Int) {
        val backupManager = getBackupManager()
        backupManager?.batteryLevelChanged(level)
        val restoreManager = restoreManager
        restoreManager?.batteryLevelChanged(level)
    }

    /**
     * Success and fault both use result code 18. The caller tells them apart by
     * "JIOSERVICE_RESULT_TYPE"; success carries the summary parcelable, which may be null.
     */
    fun getContactSnapshotData(intent: ResultReceiver) {
        val restoreManager = restoreManager
        restoreManager?.getContactSnapshotList(object : RestoreListener.RestoreSummaryListener {
            override fun onRestoreSummary(mRestoreContactSummary: RestoreContactSummaryResponse?) {
                val bundle = Bundle()
                bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT")
                bundle.putParcelable("contact_snapshot_data", mRestoreContactSummary)
                intent.send(18, bundle)
            }

            override fun onFault(jioTejException: JioTejException?) {
                val bundle = Bundle()
                bundle.putString(
                    "JIOSERVICE_RESULT_TYPE",
                    "JIOSERVICE_FAULT"
                )
                bundle.putSerializable("JIOSERVICE_EXCEPTION", jioTejException)
                intent.send(18, bundle)
            }
        })
    }

    //get trash callback
    fun getTrashContactCallback(intent: ResultReceiver): ContactTrashManager.TrashCallback {
        // A fault reports JIOSERVICE_FAULT without the exception. A load sends the list under
        // "trash_contact_list", and onSuccess sends nothing, so this callback suits only list
        // loading.
        return object : ContactTrashManager.TrashCallback {
            override fun onFault(jioTejException: JioTejException?) {
                val bundle = Bundle()
                bundle.putString(
                    "JIOSERVICE_RESULT_TYPE",
                    "JIOSERVICE_FAULT"
                )
                intent.send(
                    JioResultReceiver.RESULT_SERVER,
                    bundle
                )
            }

            override fun onSuccess() {}
            override fun onContactsLoaded(cabContactList: ArrayList<CABContact>?) {
                val bundle = Bundle()
                bundle.putString(
                    "JIOSERVICE_RESULT_TYPE",
                    "JIOSERVICE_RESULT"
                )
                bundle.putSerializable("trash_contact_list", cabContactList)
                intent.send(
                    JioResultReceiver.RESULT_SERVER,
                    bundle
                )
            }
        }
    }

    /**
     * freshLoad is passed to the trash helper unchanged; the receiver is reached only through the
     * callback from getTrashContactCallback.
     */
    fun getTrashContact(freshLoad: Boolean, intent: ResultReceiver) {
        val trashManager = getTrashManager()
        trashManager?.getTrashContact(
            freshLoad,
            getTrashContactCallback(intent)
        )
    }

    /**
     * Unlike the merge calls, the id list is passed with any null entries kept. On a fault the
     * bundle carries only the type, with no exception.
     */
    fun restoreTrashContact(list: ArrayList<String?>?, resultReceiver: ResultReceiver) {
        val trash = getTrashManager()
        trash?.restoreTrashContact(list, object : ContactTrashManager.TrashCallback {
            override fun onFault(jioTejException: JioTejException?) {
                val bundle = Bundle()
                bundle.putString(
                    "JIOSERVICE_RESULT_TYPE",
                    "JIOSERVICE_FAULT"
                )
                resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle)
            }

            override fun onSuccess() {
                val bundle = Bundle()
                bundle.putString(
                    "JIOSERVICE_RESULT_TYPE",
                    "JIOSERVICE_RESULT"
                )
                resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle)
            }

            override fun onContactsLoaded(cabContactList: ArrayList<CABContact>?) {}
        })
    }

    /**
     * The fault bundle here includes the exception under "JIOSERVICE_EXCEPTION", which
     * restoreTrashContact and emptyTrash leave out.
     */
    fun deleteTrashContact(list: ArrayList<String?>?, resultReceiver: ResultReceiver) {
        val trash = getTrashManager()
        trash?.deleteTrashContact(list, object : ContactTrashManager.TrashCallback {
            override fun onFault(jioTejException: JioTejException?) {
                val bundle = Bundle()
                bundle.putString(
                    "JIOSERVICE_RESULT_TYPE",
                    "JIOSERVICE_FAULT"
                )
                bundle.putSerializable("JIOSERVICE_EXCEPTION", jioTejException)
                resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle)
            }

            override fun onSuccess() {
                val bundle = Bundle()
                bundle.putString(
                    "JIOSERVICE_RESULT_TYPE",
                    "JIOSERVICE_RESULT"
                )
                resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle)
            }

            override fun onContactsLoaded(cabContactList: ArrayList<CABContact>?) {}
        })
    }

    /**
     * Success and fault both use RESULT_SERVER and differ only in the result type string;
     * onContactsLoaded is ignored.
     */
    fun emptyTrash(resultReceiver: ResultReceiver) {
        val trash = getTrashManager()
        trash?.emptyTrash(object : ContactTrashManager.TrashCallback {
            override fun onFault(jioTejException: JioTejException?) {
                val bundle = Bundle()
                bundle.putString(
                    "JIOSERVICE_RESULT_TYPE",
                    "JIOSERVICE_FAULT"
                )
                resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle)
            }

            override fun onSuccess() {
                val bundle = Bundle()
                bundle.putString(
                    "JIOSERVICE_RESULT_TYPE",
                    "JIOSERVICE_RESULT"
                )
                resultReceiver.send(JioResultReceiver.RESULT_SERVER, bundle)
            }

            override fun onContactsLoaded(cabContactList: ArrayList<CABContact>?) {}
        })
    }


    /**
     * Despite the method name, the only work done is the settings helper's reset().
     */
    fun insertProfileData() {
        val accountManager = getSettingManager()
        accountManager?.reset()
    }

    /**
     * Calls close() on the cached settings helper. The cache keeps that instance, so later
     * settings calls use the same object.
     */
    fun deleteSettingsData() {
        val accountManager = getSettingManager()
        accountManager?.close()
    }

    fun identifyChangeLog() {
        val backupManager = getBackupManager()
        backupManager?.identifyChangeLog()
    }

    /**
     * A null bundle returns before any helper lookup, so no backup helper is created for it.
     */
    fun onContactBackupStatus(mCrudReadBundle: Bundle?) {
        if (mCrudReadBundle != null) {
            val backupManager = getBackupManager()
            backupManager?.onContactBackupEventReceived(mCrudReadBundle)
        }
    }

    /**
     * The table name picks the helper: "account_settings" and "tools_and_settings" go to the
     * settings helper, and "raw_contacts_mapping" goes to the backup helper. Null, empty or any
     * other name does nothing.
     */
    fun deleteValuesFromTable(tableName: String?, whereCondition: String?, args: Array<String>?) {
        if (tableName!= null && tableName.isNotEmpty()) {
            when(tableName){
                "account_settings","tools_and_settings" -> {
                    val accountManager = getSettingManager()
                    accountManager?.deleteValuesFromTable(tableName, whereCondition,args)
                }
                "raw_contacts_mapping" -> {
                    val backupManager = getBackupManager()
                    backupManager?.deleteValuesFromTable(tableName, whereCondition,args)
                }
            }
        }
    }

    fun deleteBackupMappingState() {
        val backupManager = getBackupManager()
        backupManager?.deleteBackupMappingState()
    }
    fun deleteRestoreContactsMapping() {
        val restoreManager = restoreManager
        restoreManager?.deleteRestoreContactsMapping()
    }

    /**
     * Reads the restore property directly and always passes false as the second argument.
     */
    fun getRestoreTime(intent: ResultReceiver?) {
        restoreManager?.initiateGetRestoreTime(intent, false)
    }


    /**
     * Only calls onCopyCancelled on the copy helper.
     */
    fun contactCopiedToNative() {
        copyManager.onCopyCancelled()
    }

    /**
     * The last argument to startCopyFromIgnoredList is always false here. IOException,
     * RemoteException and OperationApplicationException are caught and printed, so this method
     * sends nothing to contactCopyReceiver itself when one is thrown.
     */
    fun startCopyContact(
        toIgnored: HashMap<String, Contact>?,
        contactList: ArrayList<Contact>?,
        isOnlyMobileforUnsupported: Boolean,
        contactCopyReceiver: ResultReceiver?,
        mPreservedAccountType: Int
    ) {
        try {
            copyManager.startCopyFromIgnoredList(
                toIgnored,
                contactList,
                isOnlyMobileforUnsupported,
                contactCopyReceiver,
                mPreservedAccountType,
                false
            )
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: RemoteException) {
            e.printStackTrace()
        } catch (e: OperationApplicationException) {
            e.printStackTrace()
        }
    }

    /**
     * Registers the same listener on backup, restore and copy, in that order, creating any helper
     * not yet made. removeQueueListener below undoes it in the same order.
     */
    fun addQueueListener(mQueueListener: ISdkEventInterface.SdkEventListner?) {
        val backupManager = getBackupManager()
        backupManager?.addQueueListener(mQueueListener)
        val restoreManager = restoreManager
        restoreManager?.addQueueListener(mQueueListener)
        copyManager.addQueueListener(mQueueListener)
    }

    fun removeQueueListener(mQueueListener: ISdkEventInterface.SdkEventListner?) {
        val backupManager = getBackupManager()
        backupManager?.removeQueueListener(mQueueListener)
        val restoreManager = restoreManager
        restoreManager?.removeQueueListener(mQueueListener)
        copyManager.removeQueueListener(mQueueListener)
    }

    companion object {
        private val TAG = AmikoManager::class.java.simpleName
    }
}
