/*
 * Copies contacts held by the app into the device's native contacts provider, and reports progress
 * to registered UI listeners and to a ResultReceiver. A copy starts in startCopyFromIgnoredList.
 * That method either re-adds ignored contacts, or sorts the selected contacts into contactsToAdd
 * and modifiedContacts through refreshChangeLog or prepareRestoreContacts. runCopy then hands both
 * lists to NativeAddressBookManager. The four contact lists, resultCode, copiedCount and
 * alreadyPresentCount are shared state: they are reset at the start of each copy, and the lists
 * are cleared after each run. After writing, onCopyCancelled posts the server GUIDs queued in the
 * CopyContact table, and ContactDeleteCallback deletes those rows and clears isCopyRunning.
 */
package unnamed

import android.accounts.Account
import android.content.ContentValues
import android.content.Context
import android.content.OperationApplicationException
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.RemoteException
import android.os.ResultReceiver
import android.provider.ContactsContract
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.copy.NativeAddressBookManager
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.system.ISdkEventInterface.SdkEventListner
import com.vallelia.jio.jiosdk.util.BatteryInfo
import java.io.IOException
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.FileProviderUris.ContactInfo
import unnamed.FileProviderUris.CopyContact
import unnamed.LogUtils.debug
import unnamed.NetworkUtils3.isConnectedNow

/**
 * Copy Contacts from Local to Native of a particular Account.
 */
class ContactCopyManager(mContext: Context, mDbController: DbController, httpManager: HttpRequestHandler?) : ContactCopyCallback {
    /**
     * True while a CopyContact upload request is pending. onCopyCancelled sets it and refuses to
     * send again while it is true; it is cleared by that method's catch, by ContactDeleteCallback
     * on either outcome, or on logout.
     */
    var isCopyRunning: Boolean = false
    /**
     * Starts at 0 for each copy. The value 500 marks failure, set either by
     * loadAccountsAndMarkContacts on an exception or returned by NativeAddressBookManager; it
     * skips the update of modified contacts and makes runCopy send 500.
     */
    private var resultCode = 0
    /**
     * Keyed by local id and set only in the selected-contact flow. refreshChangeLog empties it
     * after sorting, and logout sets it to null.
     */
    private var selectedContacts: HashMap<String, Contact>? = null
    /**
     * Maps global_unique_id to server_contact_version from ContactInfo. Only its keys are used, as
     * a membership test against the selected-contact keys, and it is emptied once sorting ends.
     */
    private var serverVersionMap: ConcurrentHashMap<String, Int>? = null
    private var isFromRestore: Boolean = false
    /**
     * Device account names, refreshed on each sort. A contact whose accountName is not in this
     * list is moved to the fixed "vnd.sec.contact.phone" name and type.
     */
    private var accountNames: CopyOnWriteArrayList<String>? = null
    /**
     * Contacts written as new native contacts. The ignored-list flow appends to this list without
     * clearing it first.
     */
    private val contactsToAdd = CopyOnWriteArrayList<Contact>()
    private val skippedContacts = CopyOnWriteArrayList<Contact>()
    /**
     * When this list is non-empty, handleIgnoreListCode sends it to the receiver instead of
     * copying.
     */
    private val ignoredContacts = CopyOnWriteArrayList<Contact>()
    private val modifiedContacts = CopyOnWriteArrayList<Contact>()
    val context: Context = mContext
    private val dbController: DbController = mDbController
    private val nativeAddressBookManager: NativeAddressBookManager = NativeAddressBookManager(mContext, dbController)
    /**
     * Both counters are reset on each startCopyFromIgnoredList call and together decide which code
     * runCopy sends. For example, 3 added and 2 modified give copiedCount 5.
     */
    private var alreadyPresentCount: Int = 0
    private var copiedCount: Int = 0
    /**
     * Holds at most one listener per class simple name. Every access synchronizes on the list
     * itself.
     */
    private val listeners: ArrayList<SdkEventListner>? = ArrayList()

    /**
     *  Broadcast the contact copy state
     */
    override fun setCopyState(state: Boolean?) {

        // A null state is ignored, and no broadcast is sent.
        if (state != null) {
            broadcastState(state)
        }
    }

    /**
     * register UI implemented listeners
     */
    override fun addQueueListener(listner: SdkEventListner?) {
        // A listener whose class simple name matches an existing one replaces it, so there is at
        // most one listener per class name. The scan and the change run under the same lock.
        if (listner != null && listeners != null) {
            synchronized(listeners) {
                var pos = -1
                for (i in 0 until listeners.size) {
                    if (listeners[i]::class.java.simpleName == listner::class.java.simpleName) {
                        pos = i
                        break
                    }
                }
                if (pos == -1) {
                    listeners.add(listner)
                } else {
                    // Removing and then appending moves the replacement to the end, so it is
                    // notified last.
                    listeners.removeAt(pos)
                    listeners.add(listner)
                }
            }
        }
    }

    override fun onCopyComplete() {
        // Delegates entirely to NativeAddressBookManager.abortCopy.
        nativeAddressBookManager.abortCopy()
    }

    override fun onCopyCancelled() {
        // Sends only when no upload is pending and the network is connected; otherwise the queued
        // rows stay in place for a later call.
        if (!isCopyRunning && isConnectedNow(context)) {
            try {
                val copyCursor = context.contentResolver
                        .query(CopyContact.getContentUri(), arrayOf("server_guid"), null, null, null)
                // An empty CopyContact table sends nothing. Otherwise every server_guid row
                // becomes part of the request body.
                if (copyCursor != null) {
                    if (copyCursor.count > 0) {
                        // Set before the request is queued, so a second call made during the
                        // request is skipped. The catch below resets it if building or queueing
                        // throws.
                        isCopyRunning = true
                        val postData = buildContactsJson(copyCursor)
                        val extraParams = HashMap<String, Any>()
                        extraParams["copyContactToNativeRequestBody"] = postData.toString()

                        val callRequest = CallRequest("CONTACT_MODULE", "CopyContactToNativeService", DataSourceType.NETWORK, extraParams)

                        val ctx = null


                        // The callback receives postData, so it deletes exactly the GUIDs that
                        // were sent, even if new rows were queued meanwhile.
                        CallRequestHelper.enqueue(
                                ctx, callRequest, createResultCallback(postData), "")
                    }
                    copyCursor.close()
                }
            } catch (exception: Exception) {
                isCopyRunning = false
                exception.printStackTrace()
            }

        }
    }


    /**
     * Resets the selection, the version map and the lists, and broadcasts a stopped state.
     * Clearing isCopyRunning lets a later onCopyCancelled send again.
     */
    override fun clearDataOnLogout() {
        selectedContacts = null
        serverVersionMap = ConcurrentHashMap()
        clearLists()
        broadcastState(false)
        isCopyRunning = false

    }

    /**
     *
     * @param selectedContactList, HashMap of the contacts selected for copy.
     * @param ignoredList, List of ignored contacts to be restored back to native.
     * @param isToStartCopyFromIgnoredListFlow, it true when copy is called from remove ignored list flow.
     * @param ignoreListCode, 1 copies all the contacts from the ignored list.
     * @param isFromRestore, true when the copy is part of a restore.
     */
    @Throws(IOException::class, RemoteException::class, OperationApplicationException::class)
    override fun startCopyFromIgnoredList(selectedContactList: HashMap<String, Contact>?, ignoredList: ArrayList<Contact>?, isToStartCopyFromIgnoredListFlow: Boolean?, resultReceiver: ResultReceiver?, ignoreListCode: Int?, isFromRestore: Boolean?) {

        // A null argument keeps the previous value, so the flag carries over between calls. It
        // chooses prepareRestoreContacts over refreshChangeLog and is passed on to the native
        // manager.
        if (isFromRestore != null) {
            this.isFromRestore = isFromRestore
        }
        // Reset so that runCopy reports only this copy's counts and result.
        alreadyPresentCount = 0
        copiedCount = 0
        resultCode = 0


        // A null or false flag takes the selected-contact branch below.
        if (isToStartCopyFromIgnoredListFlow == true) {

            var ignoredList: List<Contact>? = ignoredList
            // Code 1 replaces the caller's list with the whole ignore list from dbController.
            if (ignoreListCode != null && ignoreListCode == 1) {
                //Copy all the contacts from the ignored list.
                ignoredList = dbController.ignoreList
            }


            // Before appending, is_ignore_list is cleared on every flagged contact_info row, not
            // just those being restored.
            if (ignoredList != null && !ignoredList.isEmpty()) {
                clearIgnoreFlag()
                debug(TAG, "Added Size::" + contactsToAdd.size + ",Ignored list::" + (ignoredList?.size
                        ?: 0))
                contactsToAdd.addAll(ignoredList)


            } else {
                // With no ignored contacts, the rows flagged as both ignored and restored are
                // deleted, and runCopy still runs with whatever contactsToAdd already holds.
                clearRestoreIgnoreFlags()
            }
            // Does nothing when resultReceiver is null.
            startCopyProcess(resultReceiver)

        } else {

            // copyWithCode runs only when ignoreListCode and resultReceiver are both given;
            // otherwise the selection is stored but nothing is copied. A null or empty selection
            // sends 10005 with no bundle.
            if (selectedContactList != null && selectedContactList.size > 0) {
                selectedContacts = selectedContactList

                if (ignoreListCode != null && resultReceiver != null) {
                    copyWithCode(ignoreListCode, resultReceiver)
                }

                debug(TAG, "END OF COPY")
            } else {
                if (resultReceiver != null) {
                    resultReceiver.send(10005, null)
                }
            }
        }
    }

    /**
     * To broadcast the info which are pushed from sdk
     */
    fun broadcastInfo(bundle: Bundle) {
        // Iterates over a copy taken under the listeners lock.
        val snapshot = listeners?.let { synchronized(it) { ArrayList(it) } } ?: ArrayList()
        // Listeners added or removed while this loop runs do not affect the current delivery.
        for (listner in snapshot) {
            listner.onBroadcastInfoStateAmiko(bundle)
        }
    }


    /**
     * To broadcast the state of the copy/restore process
     * @param status, true indicates copy is running in background.
     */
    fun broadcastState(status: Boolean) {
        // The bundle carries the fixed int 105 under key1 and the running flag under key2.
        val bundle = Bundle()
        bundle.putInt("am_intent_string_key1", 105)
        bundle.putBoolean("am_intent_string_key2", status)
        broadcastInfo(bundle)
    }

    /**
     * Sorts the selected contacts into lists, then either returns the ignored contacts to the
     * receiver with 10008 or runs the copy. copyWithCode passes Int.toString, so toInt always
     * parses.
     */
    private fun handleIgnoreListCode(ignoreListCode: String, receiver: ResultReceiver) {
        if (!isFromRestore) {
            refreshChangeLog()
        } else {
            prepareRestoreContacts()
        }

        if (ignoredContacts.size > 0) {

            val bundle = Bundle()
            // For code 1 the bundle holds only ignore_list_code.
            if (ignoreListCode.toInt() != 1) {
                //don't set ignore contacts for "Copy all" case.
                bundle.putParcelableArrayList("am_intent_string_key1", ArrayList(ignoredContacts))
            }
            bundle.putInt("ignore_list_code", ignoreListCode.toInt())
            receiver.send(10008, bundle)
        } else {
            runCopy(receiver)
        }

    }

    /**
     * Checks whether the raw contact exists in native and is not deleted.
     */
    private fun isRawContactPresent(contactId: Int): Boolean {

        // The projection only needs some column. Existence means a row has this _id with
        // deleted=0, so a raw contact marked deleted=1 counts as absent.
        val cols = arrayOf("version")
        val selectionArgs = arrayOf(contactId.toString(), "0")
        val cursor = context.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                cols,
                "_id=? AND deleted=?",
                selectionArgs,
                null)
        var isContactExist = false
        if (cursor != null) {
            isContactExist = cursor.moveToFirst()
            cursor.close()
        }
        return isContactExist
    }

    private fun clearRestoreIgnoreFlags() {
        // Deletes rather than updates rows that have both flags set.
        dbController.deleteData("contact_info",
                "is_ignore_list=1 AND is_restore=1", null)
    }

    private fun refreshChangeLog() {

        // Order matters: the lists are cleared, the versions loaded and the contacts sorted, and
        // then the map and the selection are emptied so the next copy starts from fresh input. The
        // log shows the elapsed milliseconds.
        val startTime = System.currentTimeMillis()
        clearLists()
        serverVersionMap = loadServerVersions()
        loadAccountsAndMarkContacts()
        if (serverVersionMap?.isNullOrEmpty() == false) serverVersionMap?.clear()
        if (selectedContacts?.isNullOrEmpty() == false) selectedContacts?.clear()
        debug(TAG, "Copy To Native:: Change Log Performance:-->" + (System.currentTimeMillis() - startTime))
    }

    fun createResultCallback(postData: JSONObject): HttpRequestHandler.ResultCallback {

        // The returned callback deletes the posted GUIDs from CopyContact on success and clears
        // isCopyRunning on either outcome.
        return ContactDeleteCallback(postData,this)
    }

    /**
     * Selected contacts whose key is in serverVersionMap and that still exist natively go to
     * modifiedContacts; all others go to contactsToAdd, some with their account replaced. Any
     * exception empties the lists and marks the run as failed with 500.
     */
    private fun loadAccountsAndMarkContacts() {
        try {
            var uid: String?
            var contact: Contact?
            val selectedCachedContactMap: Set<String> = selectedContacts?.keys ?: emptySet()

            dbController.getGoogleAccounts()
            accountNames = AMUtils.getAccounts(context)
            for (localId in selectedCachedContactMap) {
                contact = selectedContacts?.get(localId)
                if (contact == null) {
                    continue
                }
                // Example: key "k1" is in serverVersionMap and ContactInfo gives native_contact_id
                // 42. If raw contact 42 exists and is not deleted, the contact goes to
                // modifiedContacts. If 42 is deleted, it falls through to the account check and is
                // added anew.
                if (serverVersionMap?.containsKey(localId) == true) {
                    uid = contact.uid
                    val cursor = context.contentResolver
                            .query(ContactInfo.getContentUri(), arrayOf("native_contact_id"), "global_unique_id=?", arrayOf(uid.toString()), null)
                    var contactExist = false
                    if (cursor != null) {
                        // Only the first matching ContactInfo row is checked.
                        if (cursor.moveToFirst() && isRawContactPresent(cursor.getInt(0))) {
                            contactExist = true
                        }
                        cursor.close()
                    }
                    if (contactExist) {
                        modifiedContacts.add(contact)
                        continue
                    } else {
                        val accountName = contact.accountName
                        if (accountNames == null || !accountNames!!.contains(accountName)) {
                            contact.accountName = "vnd.sec.contact.phone"
                            contact.accountType = "vnd.sec.contact.phone"
                        }
                    }
                } else {
                    val accountName = contact.accountName
                    if (accountNames == null || !accountNames!!.contains(accountName)) {
                        contact.accountName = "vnd.sec.contact.phone"
                        contact.accountType = "vnd.sec.contact.phone"
                    }
                }
                // Every contact reaching this line, whether it was never synced or its native row
                // is gone, is written as a new contact.
                contactsToAdd.add(contact)
            }
            debug(TAG, "--- Copy:: Add Count:" + contactsToAdd.size)
            debug(TAG, "--- Copy:: Modified Count:" + modifiedContacts.size)
            debug(TAG, "--- Copy:: Ignored Count:" + ignoredContacts.size)
        } catch (e: Exception) {
            e.printStackTrace()
            // Partial lists are discarded, so runCopy writes nothing and sends 500, unless the
            // rollback_state preference is set.
            clearLists()
            resultCode = 500
        }

    }

    /**
     * A later row with a duplicate uid overwrites the earlier version.
     */
    private fun loadServerVersions(): ConcurrentHashMap<String, Int> {
        //retrieve all contact versions from DB.
        val localServerVersionMap = ConcurrentHashMap<String, Int>()
        val cursor = context.contentResolver
                .query(ContactInfo.getContentUri(), arrayOf("global_unique_id", "server_contact_version"), null, null, null, null)
        if (cursor != null) {
            // On an empty cursor, isAfterLast is true at once, so the loop never runs and the map
            // stays empty.
            cursor.moveToFirst()
            val uidIndex = cursor.getColumnIndexOrThrow("global_unique_id")
            val versionIndex = cursor.getColumnIndexOrThrow("server_contact_version")
            while (!cursor.isAfterLast) {
                val uid = cursor.getString(uidIndex)

                val serverVersion = cursor.getInt(versionIndex)
                localServerVersionMap[uid] = serverVersion
                cursor.moveToNext()
            }
            cursor.close()
        }
        return localServerVersionMap
    }

    private fun prepareRestoreContacts() {
        // Keys are iterated in TreeMap order, so contacts are added sorted by key. Restore never
        // consults serverVersionMap, so every contact goes to contactsToAdd and none to
        // modifiedContacts.
        val mapSet = TreeMap(selectedContacts).keys
        var contact: Contact?
        clearLists()
        val accountsMap = AMUtils.getAccountsMap(context)
        // The account comes from the restore_selected_account_id preference. A matching device
        // account is used as is; "Device", in any case, maps to "vnd.sec.contact.phone"; any other
        // value maps to the "self"/"ntive" pair.
        val selectedAccountName = AMPreferences.getString(context, "restore_selected_account_id")
        val selectedAccount = accountsMap[selectedAccountName] as Account?
        for (key in mapSet) {

            contact = selectedContacts?.get(key)
            if (contact == null) {
                continue
            }

            if (selectedAccount != null) {

                contact.accountName = selectedAccount.name
                contact.accountType = selectedAccount.type
            } else {
                if (selectedAccountName.equals("Device", ignoreCase = true)) {
                    contact.accountName = "vnd.sec.contact.phone"
                    contact.accountType = "vnd.sec.contact.phone"
                } else {
                    contact.accountName = "self"
                    contact.accountType = "ntive"
                }
            }

            contactsToAdd.add(contact)
        }

    }

    @Throws(JSONException::class)
    private fun buildContactsJson(globalUidCursor: Cursor?): JSONObject {
        val post = JSONObject()
        // Example: rows "g1" and "g2" give {"contacts":["g1","g2"]}. A null or empty cursor gives
        // {} with no contacts key, but onCopyCancelled only passes a cursor with rows.
        if (globalUidCursor != null && globalUidCursor.moveToFirst()) {
            val arrayContacts = JSONArray()
            do {
                arrayContacts.put(globalUidCursor.getString(0))
            } while (globalUidCursor.moveToNext())
            post.put("contacts", arrayContacts)
        }
        return post
    }


    override fun onInitSyncCompleted() {}

    override fun onSyncCompleted() {}

    override fun onContactBackupEventReceived(args: Bundle?) {}

    override fun onPublishBatteryStatus(batteryInfo: BatteryInfo?) {}

    override fun removeQueueListener(listner: SdkEventListner?) {
        if (listeners != null) {
            // Removal uses equality under the same lock. A null argument removes nothing, since
            // addQueueListener never stores null.
            synchronized(listeners) {
                @Suppress("UNCHECKED_CAST")
                (listeners as MutableCollection<SdkEventListner?>).remove(listner)

            }
        }

    }


    /**
     * Also resets the AMUtils.contactSavingState flag. This runs before each sort, after each run,
     * on a sort failure and on logout.
     */
    private fun clearLists() {
        contactsToAdd.clear()
        modifiedContacts.clear()
        skippedContacts.clear()
        ignoredContacts.clear()
        AMUtils.contactSavingState = false

    }

    @Throws(SQLiteException::class, IllegalArgumentException::class, IllegalStateException::class, RemoteException::class, OperationApplicationException::class, IOException::class)
    private fun addAndUpdateNative(receiver: ResultReceiver) {
        nativeAddressBookManager.isFromRestore(isFromRestore)
        if (contactsToAdd.size > 0) {
            // The receiver is handed over only when there are contacts to add.
            nativeAddressBookManager.setResultReceiver(receiver)
            resultCode = nativeAddressBookManager.addContactToNativeAddressBook(context, contactsToAdd)
            copiedCount += contactsToAdd.size

        }
        AMUtils.contactSavingState = false
        if (modifiedContacts.size > 0) {
            if (resultCode != 500) {
                resultCode = nativeAddressBookManager.updateContactfromNativeAddressbook(context, modifiedContacts)
                copiedCount += modifiedContacts.size
            }
        }
        // After the writes, the GUIDs queued in CopyContact are uploaded. This is skipped if an
        // upload is already running or the device is offline.
        onCopyCancelled()
    }

    private fun copyWithCode(code: Int, receiver: ResultReceiver) {
        handleIgnoreListCode(code.toString(), receiver)
    }

    @Throws(IOException::class, RemoteException::class, OperationApplicationException::class)
    fun startCopyProcess(receiver: ResultReceiver?) {

        // A null receiver means no copy and no messages.
        if (receiver != null) {
            runCopy(receiver)
        }
    }

    fun runCopy(receiver: ResultReceiver) {
        // The running state and 10010 go out before any write. Only the three caught exception
        // types are absorbed; others, such as SQLiteException, leave the method before the
        // stopped-state broadcast and clearLists.
        broadcastState(true)
        receiver.send(10010, null)
        try {
            addAndUpdateNative(receiver)
        } catch (e: RemoteException) {
            e.printStackTrace()
            AMUtils.contactSavingState = false
        } catch (e: OperationApplicationException) {
            e.printStackTrace()
            AMUtils.contactSavingState = false
        } catch (e: IOException) {
            e.printStackTrace()
            AMUtils.contactSavingState = false
        }

        broadcastState(false)
        clearLists()

        // Nothing is sent while the rollback_state preference is true. Otherwise resultCode 500
        // sends 500. copiedCount above 0 sends 10005 with both counts. copiedCount 0 with
        // alreadyPresentCount above 0 sends 10009. If both counts are 0, nothing is sent.
        if (!AMPreferences.getBoolean(context, "rollback_state")) {

            if (resultCode != 500) {
                if (copiedCount > 0 || alreadyPresentCount > 0) {
                    val bundle = Bundle()

                    bundle.putInt("contacts_copied", copiedCount)
                    bundle.putInt("contacts_already_present", alreadyPresentCount)
                    if (copiedCount < 1) {

                        receiver.send(10009, bundle)
                    } else {

                        receiver.send(10005, bundle)
                    }
                }

            } else {

                receiver.send(500, null)
            }

        }
    }


    /**
     * Clears the ignore list flag on all contacts in the ignored list.
     */
    private fun clearIgnoreFlag(){

        val cv = ContentValues()
        cv.put("is_ignore_list", 0)

        // The update covers every contact_info row with is_ignore_list=1, including rows also
        // marked is_restore.
        dbController.updateContacts("contact_info", cv, "is_ignore_list=1" , null)
    }

    companion object {

        private val TAG = ContactCopyManager::class.java.simpleName

    }
}
