/*
 * Reads and writes the SDK's contact tables, through DBManager commands and the content provider
 * URIs in FileProviderUris, and the Android contacts provider, for contact backup, restore and
 * cache. For backup, generateNativeTempTable takes a hashed snapshot of native raw contacts into
 * native_contacts_temp, and the added, modified, deleted and changed-image queries compare that
 * snapshot with raw_contacts_mapping; the mapping writers then record server ids against native
 * ids. For restore and cache, insertIntoContacts writes a contact_info row, then address_book rows
 * and, outside restore, device_Mapping rows keyed by the new row id. List and single-model
 * operations are routed by BackupDbOperation through executeQuery and performTask. The companion
 * counter sID is shared by every instance; it is reseeded from get_ID before each batch of new
 * mapping rows.
 */
package com.vallelia.jio.jiosdk.contact

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentValues
import android.content.Context
import android.content.OperationApplicationException
import android.database.Cursor
import android.database.DatabaseUtils
import android.os.Message
import android.os.RemoteException
import android.os.ResultReceiver
import android.provider.ContactsContract
import android.text.TextUtils
import android.webkit.URLUtil
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.contact.backup.ContactCreator
import com.vallelia.jio.jiosdk.contact.merge.DupeSummaryModel
import com.vallelia.jio.jiosdk.contact.merge.DuplicateContactModel
import com.vallelia.jio.jiosdk.database.DBManager
import unnamed.SqliteQuery
import com.vallelia.jio.jiosdk.database.InsertCommand
import com.vallelia.jio.jiosdk.database.UpdateCommand
import com.vallelia.jio.jiosdk.device.DeviceDetails
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.JioUtils
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.text.Regex
import org.json.JSONArray
import org.json.JSONException
import unnamed.AMPreferences
import unnamed.BackedUpContact
import unnamed.CursorCallback
import unnamed.DeleteQuery
import unnamed.DeviceDetailsLoader
import unnamed.GoogleAccount
import unnamed.Base64Utils
import unnamed.FileProviderUris
import unnamed.LogUtils

/**
 * This class is responsible for all database interaction/action
 */
class AMDatabaseAccessLayer
{
    // Nullable because every content resolver call goes through a safe call; with no context those
    // queries yield null cursors and the methods fall back to their empty, zero or false results.
    var mContext: Context? = null

    // Executes the InsertCommand, UpdateCommand and DeleteQuery objects built here and runs
    // fillData queries that hand each cursor to a CursorCallback; all table writes except the
    // direct resolver deletes pass through it.
    private val mDbManager: DBManager

    /**
     * AMDatabaseAccessLayer Constructor
     * @param mContext Event Context
     * @param mDbManager Database manager
     */
    constructor(mContext: Context?, mDbManager: DBManager) {
        this.mContext = mContext
        this.mDbManager = mDbManager
    }

    /**
     * Returns the given value as a quoted SQL string literal.
     */
    private fun quoteSqlString(value: String?): String {
        // Null is first turned into the text "null" by toString, so a missing value becomes the
        // quoted literal 'null' rather than SQL NULL; embedded quotes are doubled, e.g. O'Neil
        // becomes 'O''Neil'.
        return DatabaseUtils.sqlEscapeString(value.toString())
    }

    /**
     * Returns the path part of the given url, or an empty string if it cannot be parsed.
     */
    private fun extractRelativeUrl(imgUrl: String?): String {
        var path: String
        try {
            path = URL(imgUrl).path
        } catch (e1: Exception) {
            e1.printStackTrace()
            path = ""
        }
        return path
    }

    /**
     * Splits a "[id1,id2,...]" string into its device ids.
     */
    private fun getDeviceListArray(getDeviceIdList: String?): Array<String?> {
        // Every bracket is removed and the rest split on commas, with trailing empty pieces
        // dropped: "[a,b,]" gives a and b, "[]" gives an empty array, and null gives an empty
        // array. Spaces are not trimmed, so "[a, b]" yields a and " b" with its leading space.
        var deviceListString = getDeviceIdList
        var mList: Array<String>? = null
        if (deviceListString != null) {
            deviceListString = Regex("\\[").replace(deviceListString, "")
            deviceListString = Regex("\\]").replace(deviceListString, "")
            mList = Regex(",").split(deviceListString, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        }
        // Sized to the split result, or zero when the input was null, so each slot is filled by
        // the copy loop below.
        val result: Array<String?> = arrayOfNulls(mList?.size ?: 0)
        if (mList != null) {
            for (i in mList.indices) {
                try {
                    result[i] = mList[i]
                } catch (e: NumberFormatException) {
                }
            }
        }
        return result
    }

    /**
     * Returns no of processed records
     *
     * @return no of records
     */
    private val noOfRecords: Int
        get() {
            // The count callback receives this one-element array and the value is read from index
            // 0 after fillData returns; it stays 0 if the callback writes nothing. Only rows whose
            // backup_state is 1 are counted.
            val lstlObject = IntArray(1)
            mDbManager.fillData("backup_mapping_temp", null, "backup_state=1", null, null, null, null,
                    getSelectCommandToGetCount(lstlObject))
            return lstlObject[0]
        }

    /**
     * Appends the selection for enabled non device accounts to the given builder.
     */
    private fun getNonDeviceAccounts(builder: StringBuilder) {
        // Extends the account selection with one OR clause per sync-enabled account from setting 1
        // that is not named Device (case-insensitive) and is present among the device accounts, so
        // contacts of those accounts are included alongside the device ones.
        val accountsMap = AMUtils.getAccountsMap(mContext)
        val currentSetting = getCurrentSetting(null, "setting_id=?", arrayOf("1"))
        if (currentSetting != null) {
            for (model in currentSetting) {
                if (model != null) {
                    val accountSettingsModelList = model.getAccountSettingsModelList()
                    if (accountSettingsModelList != null) {
                        for (accountSetting in accountSettingsModelList) {
                            if (!accountSetting.accountName.equals("Device", true) && accountSetting.syncEnabled == true
                                    && accountsMap.containsKey(accountSetting.accountName)) {
                                // The map value is cast to Account; a null entry leaves account
                                // null, and quoteSqlString then writes the literal 'null' into the
                                // clause.
                                val account = accountsMap[accountSetting.accountName] as Account?
                                if (account?.name.equals("Mi Account", true)) {
                                    val accountSelection = "( account_type like " + quoteSqlString(account?.type) + " )"
                                    // indexOf keeps the same clause from being appended twice when
                                    // several settings rows list the same account.
                                    if (builder.indexOf(accountSelection) == -1) {
                                        builder.append(" OR ")
                                        builder.append(accountSelection)
                                    }
                                    continue
                                }
                                val accountSelection = "( account_name like " + quoteSqlString(account?.name) +
                                        " AND account_type like " + quoteSqlString(account?.type) + " )"
                                if (builder.indexOf(accountSelection) == -1) {
                                    builder.append(" OR ")
                                    builder.append(accountSelection)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets no of All records.
     *
     * @return the total records
     */
    private val totalRecords: Int
        get() {
            // Counts every row of backup_mapping_temp, whatever its state; paired with noOfRecords
            // to report progress as processed of total.
            val lstlObject = IntArray(1)
            mDbManager.fillData("backup_mapping_temp", null, null, null, null, null, null,
                    getSelectCommandToGetCount(lstlObject))
            return lstlObject[0]
        }

    /**
     * Check for emptiness of list.
     */
    private fun isEmpty(list: List<*>?): Boolean {
        // Null and an empty list are treated alike, so callers bail out the same way for both.
        return list == null || list.size == 0
    }

    /**
     * Replaces the account settings with the ones of the given setting.
     */
    fun addAccountSettings(settingModel: SettingModel): Boolean {
        // The whole table is cleared before anything else, so an empty or null account list still
        // wipes the stored account settings and returns false.
        val deleteQuery = DeleteQuery("account_settings", null)
        mDbManager.executeQuery(deleteQuery)
        val accountSettingsModelList = settingModel.getAccountSettingsModelList()
        var status = false
        if (!isEmpty(accountSettingsModelList)) {
            val size = accountSettingsModelList?.size ?: 0
            val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
            for (i in 0 until size) {
                val model = accountSettingsModelList?.get(i)
                // Because the table was just emptied, this update normally matches no row and the
                // insert path below is taken; the match is on setting_value, the account name.
                val updateCommand = UpdateCommand("account_settings", "setting_value='" + model?.accountName + "'")
                if (model != null) {
                    updateCommand.update("acc_setting_id", model.accountId)
                }
                updateCommand.update("setting_value", model?.accountName)
                updateCommand.update("setting_enabled", if (model?.syncEnabled == true) 1 else 0)
                // A result of 0 is taken to mean no row matched, and the insert is queued instead.
                if (mDbManager.executeQuery(updateCommand) == 0L) {
                    val insertCommand = InsertCommand("account_settings")
                    insertCommand.insert("acc_setting_id", model?.accountId)
                    insertCommand.insert("setting_value", model?.accountName)
                    insertCommand.insert("setting_enabled", if (model?.syncEnabled == true) 1 else 0)
                    lstAddCommands.add(insertCommand)
                }
            }
            // All queued inserts run together after every update has been tried.
            mDbManager.executeBatchQuery(lstAddCommands)
            status = true
        }
        return status
    }

    /**
     * Insert Data in address Book table for the provided CAB contacts.
     */
    fun addIntoAddressBook(contactList: CopyOnWriteArrayList<*>): Boolean {
        // Every item is cast to CABContact, so a list holding anything else throws out of this
        // method; the result is true whatever the single inserts return.
        for (item in contactList) {
            addIntoAddressBook(item as CABContact)
        }
        return true
    }

    /**
     * Update Backup request and corresponding backed up response into Backup_mapping_temp .
     */
    fun addUpdateBackupMappingState(list: CopyOnWriteArrayList<*>): Boolean {
        // Each Message carries the raw contact id in arg1 and the backup state in arg2, with
        // optional error flags in its data bundle; items that are not Messages are skipped.
        var status = false
        if (!isEmpty(list)) {
            val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
            for (msgOne in list) {
                if (msgOne is Message) {
                    val RAWCONTACTID = msgOne.arg1.toLong()
                    val status_backup = msgOne.arg2
                    var is_error_local = 0
                    var is_error_server = 0

                    // peekData avoids creating an empty bundle; without data both error flags stay
                    // 0.
                    if (msgOne.peekData() != null) {
                        val bundle = msgOne.data
                        is_error_local = bundle.getInt("is_local_error")
                        is_error_server = bundle.getInt("is_server_error")
                    }

                    // Only a row still in backup_state 0 is updated. For arg1 42 and arg2 1, a
                    // pending row for raw_id 42 moves to state 1; if no pending row exists, even
                    // one already in another state, a new row is queued for insert.
                    val updateCommand = UpdateCommand("backup_mapping_temp",
                            "raw_id=$RAWCONTACTID AND backup_state = 0")
                    updateCommand.update("backup_state", status_backup)
                    updateCommand.update("is_error_local", is_error_local)
                    updateCommand.update("is_error_server", is_error_server)
                    if (mDbManager.executeQuery(updateCommand) == 0L) {
                        val insertCommand = InsertCommand("backup_mapping_temp")
                        insertCommand.insert("raw_id", RAWCONTACTID)
                        insertCommand.insert("backup_state", status_backup)
                        insertCommand.insert("is_error_local", is_error_local)
                        insertCommand.insert("is_error_server", is_error_server)
                        lstAddCommands.add(insertCommand)
                    }
                }
            }
            // Inserts run in one batch after all updates, and the result is true for any non-empty
            // list.
            mDbManager.executeBatchQuery(lstAddCommands)
            status = true
        }
        return status
    }

    /**
     * Inserts or updates the given settings.
     */
    @Synchronized
    fun addUpdateCurrentSettings(settingsList: CopyOnWriteArrayList<*>): Boolean {
        // Synchronized on the instance, so concurrent callers do not interleave their
        // update-then-insert sequences on tools_and_settings.
        var status = false
        if (!isEmpty(settingsList)) {
            val size = settingsList.size
            val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
            for (i in 0 until size) {
                val item = settingsList[i]
                if (item is SettingModel) {
                    // The update is keyed by setting_id; when it affects no row the same values
                    // are queued as an insert.
                    val updateCommand = UpdateCommand("tools_and_settings", "setting_id=" + item.settingID)
                    updateCommand.update("setting_name", item.settingName)
                    updateCommand.update("current_value", item.currentValue)
                    updateCommand.update("jio_user_id", item.userId)
                    if (mDbManager.executeQuery(updateCommand) == 0L) {
                        val insertCommand = InsertCommand("tools_and_settings")
                        insertCommand.insert("setting_id", item.settingID)
                        insertCommand.insert("setting_name", item.settingName)
                        insertCommand.insert("current_value", item.currentValue)
                        insertCommand.insert("jio_user_id", item.userId)
                        lstAddCommands.add(insertCommand)
                    }
                    // Setting 1 carries the per-account sync choices, so its account list replaces
                    // account_settings right away, before the queued inserts of this call have
                    // been executed.
                    if (item.settingID == 1) {
                        performTask(BackupConstants.BackupDbOperation.INSERT_INTO_ACCOUNT_SETTINGS, item)
                    }
                }
            }
            mDbManager.executeBatchQuery(lstAddCommands)
            status = true
        }
        return status
    }

    /**
     * Returns the native contact id mapped to the given guid, or 0.
     */
    fun amGetContactLuid(guid: String): Int {
        // Looks up the mapping row for the server guid and returns its native_contact_id; with no
        // cursor or no matching row the result is 0.
        val projection = arrayOf("native_contact_id")
        val selection = "global_unique_id=?"
        val cursor = mContext?.contentResolver?.query(FileProviderUris.RawContactsMapping.getContentUri(),
                projection, selection, arrayOf(guid), null)
        val luid = if (cursor != null && cursor.moveToFirst()) cursor.getInt(cursor.getColumnIndex("native_contact_id")) else 0
        cursor?.close()
        return luid
    }

    /**
     * Create merge table
     */
    fun createMergeContactTable() {
        // The statement is sent through the execute-SQL URI in the sort-order argument and the
        // returned cursor is closed at once; IF NOT EXISTS makes repeated calls harmless.
        val sb = StringBuilder("CREATE TABLE IF NOT EXISTS merge_duplicate_contact (")
        val idColumn = FileProviderUris.ContactIdColumn.idColumn
        sb.append("$idColumn INTEGER PRIMARY KEY AUTOINCREMENT, ")
        sb.append("contact_guid TEXT NOT NULL, ")
        sb.append("label TEXT NOT NULL, ")
        sb.append("mime_type TEXT, ")
        sb.append("rank REAL, ")
        sb.append("type INTEGER, ")
        sb.append("value TEXT, ")
        sb.append("img_url TEXT, ")
        sb.append("binary_hash TEXT")
        sb.append(");")
        mContext?.contentResolver?.query(FileProviderUris.getExecuteSqlUri(), null, null, null, sb.toString())?.close()
        // Index over id, guid, value and rank, the columns rows of this table are looked up and
        // ordered by.
        val query = "CREATE INDEX IF NOT EXISTS merge_duplicate_contactIndex ON merge_duplicate_contact(" + idColumn + ",contact_guid,value,rank);"
        mContext?.contentResolver?.query(FileProviderUris.getExecuteSqlUri(), null, null, null, query)?.close()
    }

    /**
     * It will create value for merge table
     *
     * @param addressBookInfo addressbook contact
     * @param mimeType mime type
     * @return value string
     */
    fun createValue(addressBookInfo: AddressBookInfo, mimeType: String?): String? {
        // Relation, IM and event entries need type and label to tell them apart, so they are
        // stored as type;value;label, e.g. type 1, value Ann and empty label give "1;Ann;". Every
        // other MIME type, and a null one, stores the bare value.
        if (mimeType != null) {
            when (mimeType) {
                "vnd.android.cursor.item/relation", "vnd.android.cursor.item/im", "vnd.android.cursor.item/contact_event" -> {
                    return "" + addressBookInfo.type + ";" + addressBookInfo.value + ";" + addressBookInfo.label
                }
            }
        }
        return addressBookInfo.value
    }

    /**
     * Flush the previous records from backup mapping table
     */
    fun deleteBackupMappingState(): Boolean {
        // Removes every row, so the next backup starts counting processed and total records from
        // zero; always returns true.
        val deleteQuery = DeleteQuery("backup_mapping_temp", null)
        mDbManager.executeQuery(deleteQuery)
        return true
    }

    /**
     * Removes the mapping rows of the given deleted contacts.
     */
    @Synchronized
    fun deleteContacts(deletedContactsList: CopyOnWriteArrayList<*>): Boolean {
        // Queues one delete per BackedUpContact keyed by its native contact id; other item types
        // are skipped, and the result is true only if at least one BackedUpContact was seen.
        var status = false
        if (!isEmpty(deletedContactsList)) {
            val lstDeleteCommands: ArrayList<SqliteQuery> = ArrayList()
            for (item in deletedContactsList) {
                if (item is BackedUpContact) {
                    lstDeleteCommands.add(DeleteQuery("raw_contacts_mapping", "native_contact_id=" + item.getNativeContactId()))
                    status = true
                }
            }
            mDbManager.executeBatchQuery(lstDeleteCommands)
            return status
        }
        return false
    }

    /**
     * Deletes rows from the given table.
     */
    fun deleteData(tableName: String?, whereClause: String?, whereArgs: Array<String>?): Int {
        // Returns what executeQuery reports for the delete, narrowed to Int.
        val deleteQuery = DeleteQuery(tableName, whereClause, whereArgs)
        return mDbManager.executeQuery(deleteQuery).toInt()
    }

    /**
     * Deletes the native contacts of all restored accounts.
     */
    fun deleteNativeContacts() {
        // Deletes the native raw contacts of every account that restored contacts belong to, then
        // their mapping rows. The pseudo account "self" has no native account of that name, so it
        // is replaced by the device's first contacts-settings account or, when none exists, by raw
        // contacts with no account.
        val distinctAccountNames = getDistinctAccountNames()
        val ops = ArrayList<ContentProviderOperation>()
        var hasSelfAccount = false
        for (accountName in distinctAccountNames) {
            if (accountName == "self") {
                // Removing while iterating is allowed because a CopyOnWriteArrayList iterator
                // walks a snapshot; the removal keeps "self" out of the second mapping-delete
                // loop, which handles only real names.
                distinctAccountNames.remove(accountName)
                hasSelfAccount = true
                continue
            }
            ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                    .withSelection("account_name=?", arrayOf(accountName)).build())
        }
        if (hasSelfAccount) {
            val nativeAccountName = getNativeAccountName()
            if (nativeAccountName != null) {
                ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                        .withSelection("account_name=?", arrayOf(nativeAccountName)).build())
            } else {
                ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                        .withSelection("account_name IS NULL", null).build())
            }
        }
        try {
            // Mapping rows are deleted only after the native batch succeeds; a RemoteException or
            // OperationApplicationException skips them, leaving the mapping as it was.
            mContext?.contentResolver?.applyBatch("com.android.contacts", ops)
            if (hasSelfAccount) {
                deleteData("raw_contacts_mapping", "account_name=?", arrayOf("self"))
            }
            for (accountName in distinctAccountNames) {
                deleteData("raw_contacts_mapping", "account_name=?", arrayOf(accountName))
            }
        } catch (e: RemoteException) {
        } catch (e: OperationApplicationException) {
        }
    }

    /**
     * Deletes a chunk of native contacts stored as to be deleted.
     *
     * @return number of contacts handled
     */
    fun deleteNativeContactsByLuid(): Int {
        // Handles one chunk of at most 150 ids from restore_deleted_contacts per call, lowest
        // contact_id first. Handled ids are removed from that table, so repeated calls work
        // through the stored list until the count returned is 0.
        var deleteCount = 0
        var mCursor: Cursor? = null
        try {
            mCursor = mContext?.contentResolver?.query(FileProviderUris.RestoreDeletedContacts.getContentUri(),
                    null, null, null, "contact_id ASC Limit 150")
            val deleteBuilder = StringBuffer()
            val ops = ArrayList<ContentProviderOperation>()
            if (mCursor != null) {
                deleteCount = mCursor.count
                if (deleteCount > 0) {
                    // Builds the id list for the SQL IN clauses, e.g. ids 5, 9 and 12 give
                    // "(5,9,12)"; the comma is skipped after the last id.
                    deleteBuilder.append("(")
                    mCursor.moveToFirst()
                    val count = mCursor.count
                    for (i in 0 until count) {
                        val contactId = mCursor.getInt(mCursor.getColumnIndex("contact_id")).toString()
                        ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                                .withSelection("_id=?", arrayOf(contactId)).build())
                        deleteBuilder.append(contactId)
                        if (i < mCursor.count - 1) {
                            deleteBuilder.append(",")
                        }
                        mCursor.moveToNext()
                    }
                    deleteBuilder.append(")")
                }
            }
            if (ops.size > 0) {
                try {
                    // The local tables change only after the native deletes succeed.
                    // native_contacts_temp is emptied completely, not just for these ids, so the
                    // next backup has to rebuild its snapshot.
                    mContext?.contentResolver?.applyBatch("com.android.contacts", ops)
                    deleteData("raw_contacts_mapping", "native_contact_id IN $deleteBuilder", null)
                    deleteData("native_contacts_temp", null, null)
                    deleteData("restore_deleted_contacts", "contact_id IN $deleteBuilder", null)
                    deleteBuilder.delete(0, deleteBuilder.length)
                } catch (e: RemoteException) {
                    // A failed native batch reports 0 handled contacts, and the stored ids remain
                    // for a later attempt.
                    deleteCount = 0
                } catch (e: OperationApplicationException) {
                    deleteCount = 0
                }
            }
        } catch (e: Exception) {
            // Any Exception closes the cursor and reports 0; other Throwables close it and are
            // rethrown.
            mCursor?.close()
            return 0
        } catch (e: Throwable) {
            mCursor?.close()
            throw e
        }
        mCursor?.close()
        return deleteCount
    }

    /**
     * Deletes the device with the given key and reports the result.
     */
    fun deleteRemoteDeviceFromDataBase(deviceKey: String?, resultReceiver: ResultReceiver) {
        // A null key throws at the !! before any delete; the receiver gets executeQuery's result
        // as its result code, with no bundle.
        val deleteQuery = DeleteQuery("device_detail", "device_key=?", arrayOf(deviceKey!!))
        resultReceiver.send(mDbManager.executeQuery(deleteQuery).toInt(), null)
    }

    fun deleteRestoreContactsMapping() {
        // Removes every contact_info row that came from a restore, leaving cached and other rows
        // in place.
        val deleteQuery = DeleteQuery("contact_info", "is_restore= 1")
        mDbManager.executeQuery(deleteQuery)
    }

    fun deleteSettingsData() {
        // Clears every stored setting.
        val deleteQuery = DeleteQuery("tools_and_settings", null)
        mDbManager.executeQuery(deleteQuery)
    }

    // The table name is placed into the DROP statement as given; nothing runs without a context or
    // with an empty name, and failures are ignored.
    fun dropTable(tableName: String) {
        try {
            if (mContext != null && !TextUtils.isEmpty(tableName)) {
                val cursor = mContext?.contentResolver?.query(FileProviderUris.getExecuteSqlUri(), null, null, null,
                        "DROP TABLE IF EXISTS $tableName;")
                cursor?.close()
            }
        } catch (e1: Exception) {
        }
    }

    @Synchronized
    fun executeQuery(type: BackupConstants.BackupDbOperation?, list: CopyOnWriteArrayList<*>?): Boolean {
        if (list != null && list.size > 0) {
            try {
                return performTask(type, list)
            } catch (e1: Exception) {
            }
        }
        return false
    }

    /**
     * Generate temp table to support contact list (Add ,Modify,Delete) generation for upload.
     */
    fun generateNativeTempTable(): Long {
        // Rebuilds native_contacts_temp as a snapshot of every non-deleted native raw contact of
        // the selected accounts, with a full hash of the contact card and a hash of its photo. The
        // diff queries later compare these hashes with raw_contacts_mapping. Returns the result of
        // the insert batch.
        val lstnativeConatcts = CopyOnWriteArrayList<BackedUpContact>()

        // Passing true adds the account_name IS NULL alternative, so raw contacts without an
        // account are part of the snapshot.
        val nativeContactQuery = StringBuilder(getContactAccountsSelectionQuery(true))
        nativeContactQuery.append(" AND ")
        nativeContactQuery.append("deleted=").append(0)
        val nativeCursor = mContext?.contentResolver?.query(ContactsContract.RawContacts.CONTENT_URI,
                arrayOf(ContactsContract.RawContacts._ID,
                        ContactsContract.RawContacts.VERSION,
                        ContactsContract.RawContacts.ACCOUNT_NAME,
                        ContactsContract.RawContacts.ACCOUNT_TYPE), nativeContactQuery.toString(), null, null)
        if (nativeCursor != null) {
            val key_native_contact_id = nativeCursor.getColumnIndex(ContactsContract.RawContacts._ID)
            val key_account_name = nativeCursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME)
            val key_account_type = nativeCursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE)
            val key_version = nativeCursor.getColumnIndex(ContactsContract.RawContacts.VERSION)
            while (nativeCursor.moveToNext()) {
                val nativeContactId = nativeCursor.getString(key_native_contact_id)
                val version = nativeCursor.getInt(key_version)
                var accountType = nativeCursor.getString(key_account_type)
                var accountName = nativeCursor.getString(key_account_name)
                // A raw contact with no account type gets the literal vnd.sec.contact.phone as
                // both type and name; getAccounts appends the same literal when the Device account
                // is enabled, so these rows still pass the account filter later applied to the
                // temp table.
                if (accountType == null) {
                    accountType = "vnd.sec.contact.phone"
                    accountName = accountType
                }
                val vj = BackedUpContact().apply{
                    this.setNativeContactId(nativeContactId.toLong())
                    this.setAccountType(accountType)
                    this.setAccountName(accountName)
                    this.setVersion(version)                }

                //create contact
                val contact = ContactCreator().getContact(nativeContactId, mContext)

                //create hash
                try {
                    // The full hash is the MD5 of the card JSON text, so any field change gives a
                    // new hash; the photo bytes are Base64-encoded before hashing, and "0" marks a
                    // contact without a photo.
                    vj.setFullHash(AMUtils.getMD5(ContactCreator().createContactJCard(contact, false).toString(), "MD5"))
                    if (contact != null && contact.photo != null) {
                        vj.setBinaryHash(AMUtils.getMD5(Base64Utils.encode(contact.photo), "MD5"))
                    } else {
                        vj.setBinaryHash("0")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // A contact whose card cannot be built as JSON is left out of the snapshot
                    // entirely.
                    continue
                }
                lstnativeConatcts.add(vj)
            }
            nativeCursor.close()
        }

        val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
        for (item in lstnativeConatcts) {
            val insertCommand = InsertCommand("native_contacts_temp")
            insertCommand.insert("full_hash", item.getFullHash())
            insertCommand.insert("binary_hash", item.getBinaryHash())
            insertCommand.insert("native_contact_id", item.getNativeContactId())
            insertCommand.insert("account_name", item.getAccountName())
            insertCommand.insert("account_type", item.getAccountType())
            insertCommand.insert("version", item.getVersion())
            lstAddCommands.add(insertCommand)
        }

        //Clear the existing data from native_contacts_temp table
        mDbManager.executeQuery(DeleteQuery("native_contacts_temp", null))
        return mDbManager.executeBatchQuery(lstAddCommands)
    }

    // Collects the account name of every restored contact_info row, one entry per row, so names
    // repeat.
    fun getAccountNameRestore(): ArrayList<String> {
        val listOfAccounts = ArrayList<String>()
        mDbManager.fillData("contact_info", arrayOf("account_name"), "is_restore=?", arrayOf("1"), null, null,
                null, getSelectCommandGetAccountNameRestore(listOfAccounts))
        return listOfAccounts
    }

    /**
     * Returns the names of all accounts on the device.
     */
    fun getAccounts(accountTypes: Array<String>?, context: Context?): CopyOnWriteArrayList<String> {
        // Lists the names of every account AccountManager reports, of any type. Without permission
        // the SecurityException is logged and the names gathered so far, normally none, are
        // returned.
        val accountManager = AccountManager.get(context)
        val accountList = CopyOnWriteArrayList<String>()
        try {
            val accounts = accountManager.accounts
            for (account in accounts) {
                accountList.add(account.name)
            }
        } catch (e1: SecurityException) {
            LogUtils.debug("AccountException", "Permission not granted::" + e1.message)
        }
        return accountList
    }

    // A temp row counts as added when neither its native id nor its full hash is in the mapping,
    // or when its id is mapped only to a 'skip' row whose hash differs. GROUP BY full_hash reports
    // contacts with identical content once, and a contact recreated under a new id with the same
    // content is not added again.
    fun getAddedContacts(): CopyOnWriteArrayList<BackedUpContact> {
        val addedContacts = CopyOnWriteArrayList<BackedUpContact>()
        mDbManager.fillData("SELECT *  FROM native_contacts_temp WHERE ((native_contact_id NOT IN ( SELECT native_contact_id FROM raw_contacts_mapping )  AND full_hash NOT IN ( SELECT full_hash FROM raw_contacts_mapping )  ) OR (native_contact_id IN ( SELECT native_contact_id FROM raw_contacts_mapping WHERE global_unique_id = 'skip' )  AND full_hash NOT IN ( SELECT full_hash FROM raw_contacts_mapping WHERE global_unique_id = 'skip' ) ) )  GROUP BY full_hash",
                getSelectCommandForAddedContacts(addedContacts), false)
        return addedContacts
    }

    // Finds contacts whose native id and full hash still match the mapping but whose photo hash
    // differs, skipping 'skip' and empty guids. The returned fields come from the mapping except
    // the new binary hash, taken from the temp row.
    fun getAddedModifiedImageBinaries(): ConcurrentHashMap<String, List<BackedUpContact>> {
        val modifiedBinaries = ConcurrentHashMap<String, List<BackedUpContact>>()
        mDbManager.fillData("SELECT  n.native_contact_id AS native_contact_id ,  m.global_unique_id AS global_unique_id ,  m.account_type AS account_type ,  m.account_name AS account_name ,  m.full_hash AS full_hash ,  n.binary_hash AS binary_hash ,  m.server_version AS server_version FROM native_contacts_temp AS n  JOIN raw_contacts_mapping AS m  ON n.native_contact_id = m.native_contact_id AND n.full_hash = m.full_hash AND n.binary_hash <> m.binary_hash AND m.global_unique_id != 'skip' AND m.global_unique_id != ''",
                getSelectCommandChangedContactBinaries(modifiedBinaries), false)
        return modifiedBinaries
    }

    /**
     * It will return address book records with mime type for the given property
     */
    fun getAddressBookContactRecord(propertyName: String?, contact: Contact): List<AddressBookInfo> {
        // Turns one card property name into AddressBookInfo rows carrying Android data MIME types.
        // Unknown or null names give an empty list, and "#displayName" and "#formattedAddress" are
        // pseudo types that are not Android MIME types.
        val addressbookRecords = ArrayList<AddressBookInfo>()
        if (propertyName != null) {
            when (propertyName) {
                "relation" -> {
                    val relationFieldsList = contact.relationList
                    if (relationFieldsList != null) {
                        for (data in relationFieldsList) {
                            val vc = AddressBookInfo("vnd.android.cursor.item/relation",
                                data.value,
                                data.label,
                                data.type,
                                0,
                                0,
                                0,
                                "")
                            addressbookRecords.add(vc)
                        }
                    }
                }
                "n" -> {
                    val name = contact.structuredName
                    // The structured name becomes one row holding its whole value; a missing name
                    // still yields a row with a null value.
                    val abc = AddressBookInfo("vnd.android.cursor.item/name",
                        name?.value, "",
                        0, 0,
                        0, 0, "")
                    addressbookRecords.add(abc)
                }
                "fn" -> {
                    val abc1 = AddressBookInfo("#displayName",
                        contact.formattedName, "",
                        0, 0,
                        0, 0, "")
                    addressbookRecords.add(abc1)
                }
                "adr" -> {
                    val postalFieldsList = contact.postalList
                    if (postalFieldsList != null) {
                        for (data in postalFieldsList) {
                            // Each postal address gives two rows: the serialized structured form
                            // and a space-joined display form. The preference is passed for both
                            // of the next two numeric fields and 0 for the third.
                            val vc = AddressBookInfo("vnd.android.cursor.item/postal-address_v2",
                                data.serialize(),
                                data.label,
                                data.type,
                                data.preference?.toInt()?:0,
                                data.preference?.toInt()?:0,
                                0,
                                "")
                            addressbookRecords.add(vc)
                            val formattedAddress = getDisplayFormattedAddressData(data.serialize())
                            val vcFormatedAddress = AddressBookInfo("#formattedAddress",
                                formattedAddress,
                                data.label,
                                data.type,
                                data.preference?.toInt()?:0,
                                data.preference?.toInt()?:0,
                                0,
                                "")
                            addressbookRecords.add(vcFormatedAddress)
                        }
                    }
                }
                "org" -> {
                    val organizationFieldsList = contact.organizationList
                    if (organizationFieldsList != null) {
                        for (data in organizationFieldsList) {
                            // Organization rows take their value from phoneticName as the code
                            // reads it; label and type come from the same entry.
                            val vc = AddressBookInfo("vnd.android.cursor.item/organization",
                                data.phoneticName,
                                data.label,
                                data.type,
                                0,
                                0,
                                0,
                                "")
                            addressbookRecords.add(vc)
                        }
                    }
                }
                "tel" -> {
                    val phoneFieldsList = contact.phoneList
                    if (phoneFieldsList != null && phoneFieldsList.size > 0) {
                        for (data in phoneFieldsList) {
                            // The last argument keeps the number as it is displayed, besides the
                            // stored data value.
                            val vc = AddressBookInfo("vnd.android.cursor.item/phone_v2",
                                data.data,
                                data.label,
                                data.type,
                                data.pref?.toInt()?:0,
                                data.pref?.toInt()?:0,
                                0,
                                data.displayNumber)
                            addressbookRecords.add(vc)
                        }
                    }
                }
                "url" -> {
                    val websiteFieldsList = contact.urlList
                    if (websiteFieldsList != null) {
                        for (data in websiteFieldsList) {
                            val vc = AddressBookInfo("vnd.android.cursor.item/website",
                                data.url,
                                data.label,
                                data.type,
                                0,
                                0,
                                0,
                                "")
                            addressbookRecords.add(vc)
                        }
                    }
                }
                "impp" -> {
                    val imppFieldsList = contact.imppList
                    if (imppFieldsList != null) {
                        for (data in imppFieldsList) {
                            val vc = AddressBookInfo("vnd.android.cursor.item/im",
                                data.getDelimeterSeperatedData(),
                                data.label,
                                data.type,
                                data.pref?.toInt()?:0,
                                data.pref?.toInt()?:0,
                                0,
                                "")
                            addressbookRecords.add(vc)
                        }
                    }
                }
                "note" -> {
                    val vc_note = AddressBookInfo("vnd.android.cursor.item/note",
                        contact.note,
                        "",
                        0,
                        0,
                        0,
                        0,
                        "")
                    addressbookRecords.add(vc_note)
                }
                "title", "role" -> {
                    // Title and role become an organization row only when the contact has no
                    // organization entries, using companyTitle as the value.
                    if (contact.organizationList.isNullOrEmpty()) {
                        val vc = AddressBookInfo("vnd.android.cursor.item/organization",
                            contact.companyTitle,
                            "",
                            0,
                            0,
                            0,
                            0,
                            "")
                        addressbookRecords.add(vc)
                    }
                }
                "nickname" -> {
                    val vc_nickname = AddressBookInfo("vnd.android.cursor.item/nickname",
                        contact.nickname,
                        "",
                        0,
                        0,
                        0,
                        0,
                        "")
                    addressbookRecords.add(vc_nickname)
                }
                "email" -> {
                    val abc_email = contact.emailList
                    if (abc_email != null) {
                        for (data in abc_email) {
                            val vc = AddressBookInfo("vnd.android.cursor.item/email_v2",
                                data.data,
                                data.label,
                                data.type,
                                data.pref?.toInt()?:0,
                                data.pref?.toInt()?:0,
                                0,
                                "")
                            addressbookRecords.add(vc)
                        }
                    }
                }
                "event" -> {
                    val eventFieldsList = contact.eventList
                    if (eventFieldsList != null && eventFieldsList.size > 0) {
                        for (data in eventFieldsList) {
                            val vc = AddressBookInfo("vnd.android.cursor.item/contact_event",
                                data.date,
                                data.label,
                                data.eventType,
                                0,
                                0,
                                0,
                                "")
                            addressbookRecords.add(vc)
                        }
                    }
                }
                "sipAddress" -> {
                    val sipAddressData = contact.sipAddressData
                    // The SIP type text maps to the platform constants; any other text, or a
                    // missing SIP entry, becomes TYPE_CUSTOM.
                    val vcSipAddress = AddressBookInfo("vnd.android.cursor.item/sip_address",
                        sipAddressData?.value,
                        sipAddressData?.label,
                        when (sipAddressData?.type) {
                            "home" -> ContactsContract.CommonDataKinds.SipAddress.TYPE_HOME
                            "work" -> ContactsContract.CommonDataKinds.SipAddress.TYPE_WORK
                            "other" -> ContactsContract.CommonDataKinds.SipAddress.TYPE_OTHER
                            else -> ContactsContract.CommonDataKinds.SipAddress.TYPE_CUSTOM
                        },
                        0,
                        0,
                        0,
                        "")
                    addressbookRecords.add(vcSipAddress)
                }
            }
        }
        return addressbookRecords
    }

    // Reads the mapping rows of the selected accounts without the null-account alternative, so the
    // selection matches stored account names only.
    fun getBackedUpContacts(): ConcurrentHashMap<String, BackedUpContact> {
        val backedUpContacts = ConcurrentHashMap<String, BackedUpContact>()
        val projection = arrayOf("native_contact_id", "account_name", "account_type", "global_unique_id", "server_version",
                "full_hash", "binary_hash")
        val selection = getContactAccountsSelectionQuery(false).toString()
        mDbManager.fillData("raw_contacts_mapping", projection, selection, null, null, null, null,
                getSelectCommandForGetBackedUpContacts(backedUpContacts))
        return backedUpContacts
    }

    // Counts contact_info rows marked as CAB cached; a failed query counts as 0.
    fun getCabCount(): Int {
        var cabCount = 0
        try {
            val cursor = mContext?.contentResolver?.query(FileProviderUris.ContactInfo.getContentUri(),
                    arrayOf("_id"), "is_cab_cached=1", null, null)
            if (cursor != null) {
                val count = cursor.count
                cursor.close()
                cabCount = count
            }
        } catch (e1: Exception) {
        }
        return cabCount
    }

    /**
     * This method is responsible for returning cached contacts of the current device
     */
    fun getCabForCurrentDeviceID(): CopyOnWriteArrayList<BackedUpContact> {
        // Returns cached contacts linked in device_Mapping to this device's Android id, skipping
        // rows whose is_merged is MA. The second comparison matches the id with one leading space,
        // which is how ids split from a list like "[a, b]" are stored by getDeviceListArray.
        val mCABEntryCopyArrayList = CopyOnWriteArrayList<BackedUpContact>()
        val newMID: DeviceDetails? = DeviceDetailsLoader.getDeviceDetails(mContext)
        val android_id: String? = newMID?.getAndroid_id(mContext)

        val subQuery = "Select * from contact_info As c join device_Mapping As d on c.global_unique_id = d.contact_guid And (device_id = '" +
                android_id + "' OR device_id = ' " + DeviceDetailsLoader.getDeviceDetails(mContext)?.getAndroid_id(mContext) +
                "') AND c.is_merged != 'MA'"

        mDbManager.fillData(subQuery, getSelectCommandForGetCabContacts(mCABEntryCopyArrayList), false)
        return mCABEntryCopyArrayList
    }

    // Binds the caller's list to a callback that fillData fills while it walks the cursor.
    fun getCommandForAllDeviceList(deviceList: MutableList<GoogleAccount>): CursorCallback {
        return AllDeviceListCallback(deviceList)
    }

    // Same pattern as the device list: the callback fills the caller's account list during
    // fillData.
    fun getCommandForGoogleAccountList(accountList: MutableList<GoogleAccount>): CursorCallback {
        return GoogleAccountListCallback(accountList)
    }

    /**
     * Builds the selection of accounts enabled for contact backup.
     */
    fun getContactAccountsSelectionQuery(isLookUpRawContacts: Boolean): StringBuilder {
        // Builds the account filter used for native and stored contacts: the device names inside
        // an IN list, OR-joined clauses for other enabled accounts, and optionally a clause for
        // accountless rows. With no account enabled and true passed, the result is "(account_name
        // IN () OR account_name IS NULL )".
        val builder = StringBuilder()
        getAccounts(builder, isLookUpRawContacts)
        val accountQuery = StringBuilder("(account_name IN ($builder)")
        getNonDeviceAccounts(accountQuery)
        if (isLookUpRawContacts) {
            accountQuery.append(" OR ")
            accountQuery.append("account_name IS NULL ")
        }
        accountQuery.append(")")
        if (builder.length > 0) {
            // The builder has already been copied into accountQuery, so trimming it does not
            // change the selection returned.
            builder.delete(0, builder.length - 1)
        }
        LogUtils.debug(TAG, "Final Query to get contacts based on account::$accountQuery")
        return accountQuery
    }

    // Counts restored rows beyond a cursor value in the named column; from 0 or below counts them
    // all. The column name is placed into the SQL as given.
    fun getCountOfRestoreListForCopy(from: Long, columnName: String): Int {
        val projection = arrayOf("_id")
        val selection = if (from > 0L) "is_restore= 1 AND $columnName>$from" else "is_restore= 1"
        val cursor = mContext?.contentResolver?.query(FileProviderUris.ContactInfo.getContentUri(), projection,
                selection, null, "$columnName ASC ")
        if (cursor != null) {
            val count = cursor.count
            cursor.close()
            return count
        }
        return 0
    }

    @Synchronized
    fun getCurrentSetting(projection: Array<String>?, selection: String?, selectionArgs: Array<String>?): CopyOnWriteArrayList<SettingModel>? {
        val manager = SharedSettingManager.getInstance()
        return manager?.getCurrentSetting(mContext, FileProviderUris.ToolsAndSettings.getContentUri(), projection,
                selection, selectionArgs)
    }

    // A mapped contact counts as deleted only when neither its native id nor its full hash is
    // still in the snapshot, so one recreated under a new id with the same content is not
    // reported. 'skip' rows are never reported.
    fun getDeletedContacts(): CopyOnWriteArrayList<BackedUpContact> {
        val deletedContacts = CopyOnWriteArrayList<BackedUpContact>()
        mDbManager.fillData("SELECT *  FROM raw_contacts_mapping WHERE native_contact_id NOT IN ( SELECT native_contact_id FROM native_contacts_temp )  AND full_hash NOT IN ( SELECT full_hash FROM native_contacts_temp )  AND global_unique_id != 'skip'",
                getSelectCommandForDeletedContacts(deletedContacts), false)
        return deletedContacts
    }

    // Counts every stored device row; a failed query counts as 0.
    fun getDeviceCount(): Int {
        var deviceCount = 0
        try {
            val cursor = mContext?.contentResolver?.query(FileProviderUris.DeviceDetail.getContentUri(),
                    null, null, null, null)
            if (cursor != null) {
                deviceCount = cursor.count
                cursor.close()
            }
        } catch (e1: Exception) {
        }
        return deviceCount
    }

    //get list of all devices
    fun getDeviceList(): List<GoogleAccount> {
        // Each device id appears once, ordered by the newest last_modified_time among its rows.
        val deviceList = ArrayList<GoogleAccount>()
        mDbManager.fillData("SELECT device_id FROM device_Mapping GROUP BY device_id ORDER BY MAX(last_modified_time) DESC;",
                getCommandForAllDeviceList(deviceList), false)
        return deviceList
    }

    // Returns the first matching device name, or an empty string when the key is unknown or the
    // query fails.
    fun getDeviceNameByDeviceKey(deviceKey: String): String {
        val selection = "device_key=?"
        val cursor = mContext?.contentResolver?.query(FileProviderUris.DeviceDetail.getContentUri(),
                arrayOf("device_name"), selection, arrayOf(deviceKey), null)
        var deviceName = ""
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                deviceName = cursor.getString(cursor.getColumnIndex("device_name"))
            }
            cursor.close()
        }
        return deviceName
    }

    /**
     * Returns the address parts joined by spaces
     *
     * @param unformattedString ';' separated address
     * @return formatted address
     */
    fun getDisplayFormattedAddressData(unformattedString: String): String {
        // Drops the empty parts of a ';' separated address and joins the rest with spaces, keeping
        // one trailing space: "1 Main St;;Town;" gives "1 Main St Town ".
        val builder = StringBuilder()
        val mandatoryAddressArray = unformattedString.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (s in mandatoryAddressArray) {
            if (s.isNotEmpty()) {
                builder.append(s).append(" ")
            }
        }
        return builder.toString()
    }

    // Each restored account name once, which can include the pseudo name "self".
    fun getDistinctAccountNames(): CopyOnWriteArrayList<String> {
        val accountList = CopyOnWriteArrayList<String>()
        mDbManager.fillData("SELECT DISTINCT account_name FROM contact_info WHERE is_restore=1",
                getSelectCommandForGetDistinctAccountNames(accountList), false)
        return accountList
    }

    // Counts the rows of the files table flagged as favourite; a failed query counts as 0.
    fun getFavouriteCount(): Int {
        var favouriteCount = 0
        try {
            val cursor = mContext?.contentResolver?.query(FileProviderUris.Files.getContentUri(),
                    arrayOf("is_favourite"), "is_favourite =1", null, null)
            if (cursor != null) {
                val count = cursor.count
                cursor.close()
                favouriteCount = count
            }
        } catch (e1: Exception) {
        }
        return favouriteCount
    }

    // Account names of contacts with account_type 'google', each once, most recently modified
    // first.
    fun getGoogleAccountList(): List<GoogleAccount> {
        val accountList = ArrayList<GoogleAccount>()
        mDbManager.fillData("SELECT account_name FROM contact_info WHERE account_type = 'google' GROUP BY account_name ORDER BY MAX(last_modified_time) DESC;",
                getCommandForGoogleAccountList(accountList), false)
        return accountList
    }

    // Reads the row whose time equals the table maximum; with an empty table nothing matches and 0
    // is returned.
    fun getHighestLastModifiedTimeFromContactInfo(): Long {
        val projection = arrayOf("last_modified_time")
        val lastModifiedTime = LongArray(1)
        mDbManager.fillData("contact_info", projection, "last_modified_time=(SELECT MAX(last_modified_time) FROM contact_info)",
                null, null, null, null, getSelectCommandForHighestLastModifiedTimeFromContactInfo(lastModifiedTime))
        return lastModifiedTime[0]
    }

    /**
     * Get all contacts from ignore list
     */
    fun getIgnoreList(): ArrayList<Contact> {
        // Only restored rows flagged as ignored are read; an exception during the read is
        // swallowed, so the list may be partial or empty.
        val ignoreContactList = ArrayList<Contact>()
        val selectionArgs = arrayOf("1", "1")
        val ignoreListSelectCommand = getIgnoreListSelectCommand(ignoreContactList)
        try {
            mDbManager.fillData("contact_info", null, "is_ignore_list=? AND is_restore=?", selectionArgs,
                    null, null, null, ignoreListSelectCommand)
        } catch (e: Exception) {
        }
        return ignoreContactList
    }

    /**
     * Query to select contacts in ignore list from contact_table
     */
    fun getIgnoreListSelectCommand(contactArrayList: ArrayList<Contact>): CursorCallback {
        // The callback adds one Contact to the given list for each cursor row.
        return IgnoreListCallback(contactArrayList)
    }

    // Same native id but a different full hash, with a real guid: the contact changed since it was
    // mapped. The new full hash comes from the snapshot, while guid, binary hash and server
    // version come from the mapping.
    fun getModifiedContacts(): CopyOnWriteArrayList<BackedUpContact> {
        val modifiedContacts = CopyOnWriteArrayList<BackedUpContact>()
        mDbManager.fillData("SELECT  n.native_contact_id AS native_contact_id ,  m.global_unique_id AS global_unique_id ,  m.account_type AS account_type ,  m.account_name AS account_name ,  n.full_hash AS full_hash ,  m.binary_hash AS binary_hash ,  m.server_version AS server_version FROM native_contacts_temp AS n  JOIN raw_contacts_mapping AS m  ON n.native_contact_id = m.native_contact_id AND n.full_hash != m.full_hash AND m.global_unique_id != 'skip'",
                getSelectCommandForModifiedContacts(modifiedContacts), false)
        return modifiedContacts
    }

    // Counts active scanned-document rows of the files table; a failed query counts as 0.
    fun getMyScansCount(): Int {
        var scansCount = 0
        try {
            val cursor = mContext?.contentResolver?.query(FileProviderUris.Files.getContentUri(),
                    arrayOf("is_scan_document"), "is_scan_document =1 AND ObjectsStatus = 'A'", null, null)
            if (cursor != null) {
                val count = cursor.count
                cursor.close()
                scansCount = count
            }
        } catch (e1: Exception) {
        }
        return scansCount
    }

    /**
     * Returns the number of native contacts of the restored and native accounts.
     */
    fun getNABContactCount(): Int {
        // Counts non-deleted native raw contacts of restored accounts or native accounts. With no
        // restored accounts the selection is "(account_name IN (<native names>)) AND deleted = 0
        // ", since the restored part and its OR are then left out.
        val accountQuery = StringBuilder()
        accountQuery.append("(")
        val restoredAccountNames = getRestoredContactDistinctAccountNames()
        accountQuery.append(restoredAccountNames)
        accountQuery.append(if (restoredAccountNames.isNotEmpty()) " OR " else "")
        accountQuery.append("account_name IN (")
        getNativeAccountQuery(accountQuery)
        val selection = accountQuery.append(")").append(") AND ").append("deleted = 0 ").toString()
        val projection = arrayOf("_id")
        val cursor = mContext?.contentResolver?.query(ContactsContract.RawContacts.CONTENT_URI, projection, selection,
                null, null)
        val count: Int
        if (cursor != null) {
            count = cursor.count
            cursor.close()
        } else {
            count = 0
        }
        return count
    }

    // Takes the first row of the contacts settings table whatever its type; null when the table is
    // empty or the context missing.
    fun getNativeAccountName(): String? {
        val projection = arrayOf("account_name", "account_type")
        var accountName: String? = null
        val cursor = mContext?.contentResolver?.query(ContactsContract.Settings.CONTENT_URI, projection, null, null, null)
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            accountName = cursor.getString(0)
        }
        cursor?.close()
        return accountName
    }

    /**
     * Appends the native account names to the given query.
     */
    fun getNativeAccountQuery(accountQuery: StringBuilder): StringBuilder {
        // Adds at most one settings account, the first that is not of the SIM type and whose name
        // lacks the excluded substring, then always adds the fixed local names. The list therefore
        // never ends in a comma, and the caller closes the parenthesis.
        val projection = arrayOf("account_name", "account_type")
        val cursor = mContext?.contentResolver?.query(ContactsContract.Settings.CONTENT_URI, projection, null, null, null)
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            do {
                val accountName = cursor.getString(0)
                if (!cursor.getString(1).equals("com.android.sim", true)) {
                    if (accountName != null && !accountName.contains("skype")) {
                        accountQuery.append(quoteSqlString(accountName))
                        accountQuery.append(",")
                        break
                    }
                }
            } while (cursor.moveToNext())
        }
        cursor?.close()
        accountQuery.append("'com.android.localphone',")
        accountQuery.append("'PHONE','Phone','phone','default'")
        return accountQuery
    }

    // Counts the stored ids still waiting for deletion; a failed query counts as 0.
    fun getNativeContactsCountToDelete(): Int {
        var deleteCount = 0
        try {
            val cursor = mContext?.contentResolver?.query(FileProviderUris.RestoreDeletedContacts.getContentUri(),
                    arrayOf("contact_id"), null, null, null)
            if (cursor != null) {
                val count = cursor.count
                cursor.close()
                deleteCount = count
            }
        } catch (e1: Exception) {
        }
        return deleteCount
    }

    // A null name throws at the !!; an unknown name leaves the result at 0.
    fun getParamId(paramName: String?): Int {
        val paramId = intArrayOf(0)
        mDbManager.fillData("profile_parameters", arrayOf("param_id"), "param_name=?", arrayOf(paramName!!),
                null, null, null, getSelectCommandForGetParamID(paramId))
        return paramId[0]
    }

    // Counts every row of profile_parameters.
    fun getProfileCount(): Int {
        val count = IntArray(1)
        mDbManager.fillData("profile_parameters", null, null, null, null, null, null, getSelectCommandToGetCount(count))
        return count[0]
    }

    /**
     * Returns the record count for the given progress type.
     */
    fun getRecords(type: BackupConstants.ProgressType?): Int {
        // Any other progress type, including null, reports 0.
        var status = 0
        when (type) {
            BackupConstants.ProgressType.GET_PROCESSED_RECORDS -> status = noOfRecords
            BackupConstants.ProgressType.GET_TOTAL_RECORDS -> status = totalRecords
            else -> {}
        }
        return status
    }

    // Restored rows whose image is not yet cached, one entry per distinct non-empty URL; GROUP BY
    // is carried inside the selection text.
    fun getRestoreImageUrlList(): ArrayList<String> {
        val imageUrlList = ArrayList<String>()
        val projection = arrayOf("img_url")
        mDbManager.fillData("contact_info", projection,
                "is_restore = 1  AND is_image_cached != 1 AND img_url != '' GROUP BY img_url", null, null, null, null,
                getSelectCommandForGetRestoreImageUrlList(imageUrlList))
        return imageUrlList
    }

    // Same selection as the URL list, so the count covers the same grouped URLs the list returns.
    fun getRestoreImageUrlListSize(): Int {
        val projection = arrayOf("_id")
        val size = IntArray(1)
        mDbManager.fillData("contact_info", projection,
                "is_restore= 1  AND is_image_cached!= 1 AND img_url!='' GROUP BY img_url", null, null, null, null,
                getSelectCommandForGetRestoreImageUrlListSize(size))
        return size[0]
    }

    // Returns one page of at most 280 restored contacts in ascending guid order; passing the
    // largest guid of the previous page fetches the next one. The LIMIT is carried inside the
    // order-by argument.
    fun getRestoreListForCopy(from: Long): ConcurrentHashMap<String, Contact> {
        val restoreList = ConcurrentHashMap<String, Contact>()
        val projection = arrayOf("global_unique_id", "server_contact_version", "account_name", "account_type", "_id",
                "display_name", "full_hash", "binary_hash", "img_url")
        val fromSelection = if (from > 0L) " AND global_unique_id>$from" else ""
        mDbManager.fillData("contact_info", projection, "is_restore= 1$fromSelection", null, null, null,
                "global_unique_id ASC Limit 280", getSelectCommandForGetRestoreListForCopy(restoreList))
        return restoreList
    }

    // Counts every restored contact_info row; a failed query counts as 0.
    fun getRestoreProcessedContacts(): Int {
        var processedCount = 0
        try {
            val cursor = mContext?.contentResolver?.query(FileProviderUris.ContactInfo.getContentUri(),
                    arrayOf("_id"), "is_restore=1", null, null)
            if (cursor != null) {
                val count = cursor.count
                cursor.close()
                processedCount = count
            }
        } catch (e1: Exception) {
        }
        return processedCount
    }

    /**
     * Builds the account selection for the accounts of restored contacts.
     */
    fun getRestoredContactDistinctAccountNames(): String {
        // Builds "account_name IN (...)" from the restored account names, expanding "self" into
        // the native account and the fixed local names. Restored accounts a and self give
        // "account_name IN
        // ('a',<native>,'com.android.localphone','PHONE','Phone','phone','default')", in cursor
        // order. With no restored rows it returns an empty string, which getNABContactCount
        // checks.
        val accountQuery = StringBuilder()
        val cursor = mContext?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null,
                "SELECT DISTINCT account_name FROM contact_info WHERE is_restore=1")
        if (cursor != null && cursor.count > 0) {
            accountQuery.append("account_name IN (")
            cursor.moveToFirst()
            val count = cursor.count
            for (i in 0 until count) {
                if (cursor.getString(0) != null && cursor.getString(0) == "self") {
                    val projection = arrayOf("account_name", "account_type")
                    val settingsCursor = mContext?.contentResolver?.query(ContactsContract.Settings.CONTENT_URI,
                            projection, null, null, null)
                    if (settingsCursor != null && settingsCursor.count > 0) {
                        settingsCursor.moveToFirst()
                        do {
                            val accountName = settingsCursor.getString(0)
                            // Same first-usable-account rule as getNativeAccountQuery: SIM
                            // accounts and names with the excluded substring are passed over.
                            if (!settingsCursor.getString(1).equals("com.android.sim", true)) {
                                if (accountName != null && !accountName.contains("skype")) {
                                    accountQuery.append(quoteSqlString(accountName))
                                    accountQuery.append(",")
                                    break
                                }
                            }
                        } while (settingsCursor.moveToNext())
                    }
                    settingsCursor?.close()
                    accountQuery.append("'com.android.localphone',")
                    accountQuery.append("'PHONE','Phone','phone','default'")
                } else {
                    accountQuery.append(quoteSqlString(cursor.getString(0)))
                }
                // Separates the entries; the last one gets no comma before the closing
                // parenthesis.
                if (i < cursor.count - 1) {
                    accountQuery.append(",")
                }
                cursor.moveToNext()
            }
            accountQuery.append(")")
        }
        cursor?.close()
        return accountQuery.toString()
    }

    // Guids of restored contacts whose account is "self" or one of the device's accounts, as built
    // by prepareAccountQuery.
    fun getRestoredGUIDJSONArray(): JSONArray {
        val jsonArrayGuid = JSONArray()
        mDbManager.fillData("contact_info", arrayOf("global_unique_id"),
                "is_restore=1 AND account_name IN " + prepareAccountQuery(), null, null, null, null,
                getSelectCommandForGetRestoredGUIDJsonArray(jsonArrayGuid))
        return jsonArrayGuid
    }

    /**
     * Select command to obtain binary modified cursor from temp db.
     */
    fun getSelectCommandChangedContactBinaries(allModifiedContactBinaries: ConcurrentHashMap<String, List<BackedUpContact>>): CursorCallback {
        // Each select-command factory returns a new callback bound to the caller's collection or
        // array; fillData drives it over the cursor and the caller reads the collection once
        // fillData returns.
        return ChangedBinariesCallback(allModifiedContactBinaries)
    }

    /**
     * Select command to obtain added contacts cursor from temp db.
     */
    fun getSelectCommandForAddedContacts(allSyncedContacts: CopyOnWriteArrayList<BackedUpContact>): CursorCallback {
        // Fills the list with the rows of the added-contacts query.
        return AddedContactsCallback(allSyncedContacts)
    }

    /**
     * Select command to obtain deleted contacts cursor from temp db.
     */
    fun getSelectCommandForDeletedContacts(allSyncedContacts: CopyOnWriteArrayList<BackedUpContact>): CursorCallback {
        // Fills the list with the mapping rows that the deleted-contacts query reports.
        return DeletedContactsCallback(allSyncedContacts)
    }

    /**
     * Select command to obtain cursor mapped contacts.
     */
    fun getSelectCommandForGetBackedUpContacts(allSyncedContacts: ConcurrentHashMap<String, BackedUpContact>): CursorCallback {
        // Fills the map with the mapping rows read by getBackedUpContacts.
        return BackedUpCallback(allSyncedContacts)
    }

    /**
     * Query to select cached contacts from contact_table
     */
    fun getSelectCommandForGetCabContacts(allSyncedContacts: CopyOnWriteArrayList<BackedUpContact>): CursorCallback {
        // Fills the list with the joined cache rows for this device.
        return CabCallback(allSyncedContacts)
    }

    fun getSelectCommandForGetDistinctAccountNames(accountList: CopyOnWriteArrayList<String>): CursorCallback {
        return DistinctAccountNamesCallback(accountList)
    }

    fun getSelectCommandForGetParamID(paramId: IntArray): CursorCallback {
        return ParamIdCallback(paramId)
    }

    fun getSelectCommandForGetRestoreImageUrlList(selectedContactList: ArrayList<String>): CursorCallback {
        return RestoreImageUrlListCallback(selectedContactList)
    }

    fun getSelectCommandForGetRestoreImageUrlListSize(size: IntArray): CursorCallback {
        return RestoreImageUrlListSizeCallback(size)
    }

    fun getSelectCommandForGetRestoreListForCopy(selectedContactList: ConcurrentHashMap<String, Contact>): CursorCallback {
        return RestoreListForCopyCallback(selectedContactList)
    }

    fun getSelectCommandForGetRestoredGUIDJsonArray(jsonArrayGuid: JSONArray): CursorCallback {
        return RestoredGuidJsonArrayCallback(jsonArrayGuid)
    }

    fun getSelectCommandForHighestLastModifiedTimeFromContactInfo(lastModifiedTime: LongArray): CursorCallback {
        return HighestLastModifiedTimeCallback(lastModifiedTime)
    }

    /**
     * Select command to obtain local contact mapping cursor from temp db.
     */
    fun getSelectCommandForLocalMappingContacts(allSyncedContacts: CopyOnWriteArrayList<BackedUpContact>): CursorCallback {
        // Used to read the joined mapping rows when native ids are re-derived from full hashes.
        return LocalMappingCallback(allSyncedContacts)
    }

    /**
     * Select command to obtain modified cursor from temp db.
     */
    fun getSelectCommandForModifiedContacts(allSyncedContacts: CopyOnWriteArrayList<BackedUpContact>): CursorCallback {
        return ModifiedContactsCallback(allSyncedContacts)
    }

    fun getSelectCommandForSetPacketSize(): CursorCallback {
        // Takes no target; whatever the callback reads from the packet_size row is applied inside
        // the callback.
        return ChunkSizeCallback()
    }

    /**
     * Select command to obtain cursor of temp table.
     */
    fun getSelectCommandForTempNativeContacts(allSyncedContacts: ConcurrentHashMap<String, BackedUpContact>): CursorCallback {
        // Map-filling overload; the list-filling overload of the same name further down is chosen
        // by parameter type.
        return ContactsMapCallback(allSyncedContacts)
    }

    fun getSelectCommandGetAccountNameRestore(listOfAccounts: ArrayList<String>): CursorCallback {
        return AccountNameRestoreCallback(listOfAccounts)
    }

    fun getSelectCommandToGetCount(count: IntArray): CursorCallback {
        // Writes its result into index 0 of the given array.
        return CountCallback(count)
    }

    /**
     * Returns list of temp contacts based on account selection.
     */
    fun getTempNativeContacts(): CopyOnWriteArrayList<BackedUpContact> {
        // Reads the snapshot through the same account filter as the mapping; accountless rows were
        // stored under the vnd.sec.contact.phone literal and so still pass it when the Device
        // account is enabled.
        val tempContacts = CopyOnWriteArrayList<BackedUpContact>()
        val projection = arrayOf("native_contact_id", "account_name", "account_type", "full_hash", "binary_hash")
        val selection = getContactAccountsSelectionQuery(false).toString()
        mDbManager.fillData("native_contacts_temp", projection, selection, null, null, null, null,
                getSelectCommandForTempNativeContacts(tempContacts))
        return tempContacts
    }

    /**
     * Method responsible for finding max ID from raw_contacts_mapping and restore_raw_contacts_mapping tables.
     *
     * @return long ID
     */
    fun get_ID(): Long {
        // New mapping ids must not collide in either mapping table, so the larger of the two
        // maxima is returned: 120 and 95 give 120. A failed query or a missing row leaves that
        // table's value at 0.
        val arr = IntArray(2)
        var mCursor: Cursor? = null
        try {
            mCursor = mContext?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null,
                    "SELECT MAX(_id) FROM raw_contacts_mapping")
            if (mCursor != null) {
                if (mCursor.count > 0) {
                    mCursor.moveToFirst()
                    arr[0] = mCursor.getInt(0)
                }
                mCursor.close()
            }
        } catch (e: Exception) {
            LogUtils.debug(TAG, e.message)
        }

        try {
            mCursor = mContext?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null,
                    "SELECT MAX(_id) FROM restore_raw_contacts_mapping")
            if (mCursor != null) {
                if (mCursor.count > 0) {
                    mCursor.moveToFirst()
                    arr[1] = mCursor.getInt(0)
                }
                mCursor.close()
            }
        } catch (e: Exception) {
            LogUtils.debug(TAG, e.message)
        }

        val iMaxID = arr[0]
        val iMaxRestoreID = arr[1]
        return if (iMaxID > iMaxRestoreID) iMaxID.toLong() else iMaxRestoreID.toLong()
    }

    /**
     * Initializes shared preferences with required variables.
     */
    fun initializePreferences() {
        // Resets the three added, modified and deleted counters to 0.
        AMPreferences.applyLong(mContext, "lastUserNoAdded", 0L)
        AMPreferences.applyLong(mContext, "lastUserNoModified", 0L)
        AMPreferences.applyLong(mContext, "lastUserNoDeleted", 0L)
    }

    /**
     * Updates the mapping rows of the given contacts or inserts them if missing.
     */
    @Synchronized
    fun insertAndReplaceContact(contactList: CopyOnWriteArrayList<*>): Boolean {
        // Synchronized so that two calls do not draw the same ids from the shared counter. Each
        // contact first tries to fill in a mapping row that still has an empty guid and the same
        // full hash; only if none matches is a new row inserted with the next id.
        var status = false
        if (!isEmpty(contactList)) {
            val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
            sID = get_ID()
            for (vj in contactList) {
                if (vj is BackedUpContact) {
                    // The counter advances for every contact, even when the update path is taken:
                    // with a maximum of 40 and the second of three contacts updated, the inserts
                    // get ids 41 and 43.
                    sID++
                    val mlocalID = vj.getNativeContactId()
                    val mGUID = vj.getGlobalUniqueId()
                    val mVersion = vj.getServerVersion()
                    val mAccountName = vj.getAccountName()
                    val mAccountType = vj.getAccountType()
                    val mHash = vj.getFullHash()
                    val mBinaryHash = vj.getBinaryHash()
                    // The update keeps the row's native_contact_id and binary_hash and fills in
                    // guid, server version and account.
                    val updateCommand = UpdateCommand("raw_contacts_mapping", "global_unique_id = '' AND full_hash = '$mHash'")
                    updateCommand.update("global_unique_id", mGUID)
                    updateCommand.update("server_version", mVersion)
                    updateCommand.update("account_name", mAccountName)
                    updateCommand.update("account_type", mAccountType)
                    updateCommand.update("full_hash", mHash)
                    val newId = mDbManager.executeQuery(updateCommand)

                    if (newId == 0L) {
                        val insertCommand = InsertCommand("raw_contacts_mapping")
                        insertCommand.insert(FileProviderUris.RawContactsMapping.idColumn, sID)
                        insertCommand.insert("native_contact_id", mlocalID)
                        insertCommand.insert("global_unique_id", mGUID)
                        insertCommand.insert("server_version", mVersion)
                        insertCommand.insert("account_name", mAccountName)
                        insertCommand.insert("account_type", mAccountType)
                        insertCommand.insert("full_hash", mHash)
                        insertCommand.insert("binary_hash", mBinaryHash)
                        lstAddCommands.add(insertCommand)
                    }
                }
                // The batch runs inside the loop, so each insert is already stored when the next
                // contact's update is tried.
                mDbManager.executeBatchQuery(lstAddCommands)
                lstAddCommands.clear()
                status = true
            }
        }
        return status
    }

    /**
     * This method is responsible to Insert the copied contacts in copy_contact table.
     */
    @Synchronized
    fun insertCopiedContactIntoCopyMapping(contactList: CopyOnWriteArrayList<*>): Boolean {
        // A guid already in copy_contact is skipped. The inserts run only after the loop, so two
        // items with the same guid in one list are both inserted.
        var status = false
        if (!isEmpty(contactList)) {
            val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
            for (vj in contactList) {
                if (vj is BackedUpContact) {
                    val mContactGUID = vj.getGlobalUniqueId()
                    val cursor = mContext?.contentResolver?.query(FileProviderUris.CopyContact.getContentUri(), null,
                            "server_guid=?", arrayOf("$mContactGUID"), null)
                    if (cursor != null) {
                        val count = cursor.moveToFirst()
                        cursor.close()
                        if (count) continue
                    }
                    val insertCommandContactMapping = InsertCommand("copy_contact")
                    insertCommandContactMapping.insert("server_guid", mContactGUID)
                    lstAddCommands.add(insertCommandContactMapping)
                }
            }
            mDbManager.executeBatchQuery(lstAddCommands)
            status = true
        }
        return status
    }

    /**
     * Maps the copied contacts to their native contacts in raw_contacts_mapping.
     */
    @Synchronized
    fun insertCopiedContactIntoRawMapping(contactList: CopyOnWriteArrayList<*>): Boolean {
        // For each copied contact: queues an update of the restored contact_info row with its
        // native id, deletes any existing mapping row for the guid at once through the resolver,
        // and queues a new mapping row with the next id. The updates run before the inserts, after
        // every delete has been done.
        var status = false
        if (!isEmpty(contactList)) {
            val lstDeleteCommands: ArrayList<SqliteQuery> = ArrayList()
            val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
            val updateCommandCmds: ArrayList<SqliteQuery> = ArrayList()
            sID = get_ID()
            for (mCrava in contactList) {
                if (mCrava is BackedUpContact) {
                    sID++
                    val mlocalID = mCrava.getNativeContactId()
                    val mGUID = mCrava.getGlobalUniqueId()
                    val mVersion = mCrava.getServerVersion()
                    val mAccountName = mCrava.getAccountName()
                    val mAccountType = mCrava.getAccountType()
                    val mHash = mCrava.getFullHash()
                    val mBinaryHash = mCrava.getBinaryHash()
                    val updateValues = ContentValues()
                    updateValues.put("native_contact_id", mlocalID)
                    val updateCommand = UpdateCommand("contact_info", "global_unique_id=? AND is_restore= 1",
                            arrayOf("$mGUID"), updateValues)
                    updateCommandCmds.add(updateCommand)

                    val deleteCount = mContext?.contentResolver?.delete(FileProviderUris.RawContactsMapping.getContentUri(),
                            "global_unique_id=?", arrayOf("$mGUID"))
                    LogUtils.debug("DeleteCount", "Delete Count::->$deleteCount")
                    //insert in raw contact mapping
                    val backedContactsMappingCommand = InsertCommand("raw_contacts_mapping")
                    backedContactsMappingCommand.insert(FileProviderUris.RawContactsMapping.idColumn, sID)
                    backedContactsMappingCommand.insert("native_contact_id", mlocalID)
                    backedContactsMappingCommand.insert("global_unique_id", mGUID)
                    backedContactsMappingCommand.insert("server_version", mVersion)
                    backedContactsMappingCommand.insert("account_name", mAccountName)
                    backedContactsMappingCommand.insert("account_type", mAccountType)
                    backedContactsMappingCommand.insert("full_hash", mHash)
                    backedContactsMappingCommand.insert("binary_hash", mBinaryHash)
                    lstAddCommands.add(backedContactsMappingCommand)
                }
            }
            // The delete list is never filled, because the mapping deletes have already been done
            // directly during the loop.
            mDbManager.executeBatchQuery(updateCommandCmds)
            mDbManager.executeBatchQuery(lstDeleteCommands)
            mDbManager.executeBatchQuery(lstAddCommands)
            status = true
        }
        return status
    }

    // Uses the log_id stored by insertDataIntoTempLogTable as activity_id, so that method must run
    // first for the detail to point at the current log row.
    fun insertDataIntoTempLogDetailTable(detailId: Int, startTime: Long, endTime: Long) {
        val values = ContentValues()
        values.put("activity_id", AMPreferences.getLong(mContext, "log_id"))
        values.put("detail_id", detailId)
        values.put("start_time", startTime)
        values.put("end_time", endTime)
        val insertCommand = InsertCommand("log_activity_detail", values)
        mDbManager.executeQuery(insertCommand)
    }

    // The value returned by the insert is stored as log_id, which the detail insert and
    // updateDataIntoTempLogTable read later.
    fun insertDataIntoTempLogTable(activityId: Int, startTime: Long) {
        val values = ContentValues()
        values.put("activity_id", activityId)
        values.put("start_time", startTime)
        val insertCommand = InsertCommand("log_activity", values)
        val logId = mDbManager.executeQuery(insertCommand)
        AMPreferences.applyLong(mContext, "log_id", logId)
    }

    /**
     * This method is responsible to Insert All the CAB Entries in contact_info table if Cab is downloaded
     */
    fun insertIntoContacts(cabContact: CopyOnWriteArrayList<*>): Boolean {
        // Every item is cast to CABContact and inserted one by one; the result is true whatever
        // the single inserts return.
        for (item in cabContact) {
            insertIntoContacts(item as CABContact)
        }
        return true
    }

    /**
     * Inserts the de-dupe summaries.
     */
    fun insertIntoDeDupe(list: CopyOnWriteArrayList<*>?): Boolean {
        // Only DupeSummaryModel items are written, each column filled from the model field named
        // beside it. The result is true for any non-empty list, even when no item matched.
        val status: Boolean
        if (list != null && !list.isEmpty()) {
            val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
            for (item in list) {
                if (item is DupeSummaryModel) {
                    val insertCommand = InsertCommand("de_dupe_merge")
                    val firstName = if (TextUtils.isEmpty(item.displayName)) "" else item.displayName ?: ""
                    val lastName = if (TextUtils.isEmpty(item.accountName)) "" else item.accountName ?: ""
                    // Both names empty gives "No Name"; otherwise they are joined with a space, so
                    // "Ann" and "" give "Ann " with a trailing space.
                    val displayName = if (TextUtils.isEmpty(firstName + lastName)) "No Name" else "$firstName $lastName"
                    insertCommand.insert("first_name", firstName)
                    insertCommand.insert("last_name", lastName)
                    insertCommand.insert("display_name", displayName)
                    insertCommand.insert("photo_uri", item.guid)
                    insertCommand.insert("place_holder_text", item.accountType)
                    insertCommand.insert("no_of_dups", item.matchCount)
                    insertCommand.insert("is_complete_match", item.versionNo)
                    insertCommand.insert("last_modified_time", "")
                    insertCommand.insert("dedupe_id", item.lastModified)
                    insertCommand.insert("contact_id", item.imageUrl)
                    insertCommand.insert("duplicate_ids", item.imageHash)
                    lstAddCommands.add(insertCommand)
                }
            }
            mDbManager.executeBatchQuery(lstAddCommands)
            status = true
        } else {
            status = false
        }
        return status
    }

    /**
     * Insert into device mapping.
     *
     * @param mData Device mapping data
     * @return db status
     */
    fun insertIntoDeviceMapping(mData: CABContact?): Boolean {
        // Writes one row per device id in device_id_list, all sharing the contact's local row id
        // and guid; a null or empty list writes no rows but still returns true.
        var status = false
        if (mData != null) {
            val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
            val mItems = getDeviceListArray(mData.device_id_list)
            for (vItem in mItems) {
                val insertCommand = InsertCommand("device_Mapping")
                insertCommand.insert("_id", mData.contact?.localDbContactId)
                insertCommand.insert("contact_guid", mData.contactid)
                insertCommand.insert("device_id", vItem)
                // The contact's last update text is converted to milliseconds by AMUtils.
                insertCommand.insert("last_modified_time", AMUtils.convertStringToMillis(mData.lastupdateon))
                lstAddCommands.add(insertCommand)
            }
            mDbManager.executeBatchQuery(lstAddCommands)
            status = true
        }
        return status
    }

    /**
     * This method is responsible to Insert into Contact Merge table if found Duplicate for any contact.
     */
    fun insertIntoMergeContact(list: CopyOnWriteArrayList<*>?): Boolean {
        // Each duplicate gets one header row holding account name as label and account type as
        // value, then one row per field record, all sharing the guid and confidence rank. The
        // pseudo display-name and formatted-address rows are left out.
        var status = false
        if (list != null && !list.isEmpty()) {
            val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
            for (item in list) {
                if (item is DuplicateContactModel) {
                    val duplicateContactModel = item
                    val contact = duplicateContactModel.contact

                    val insertCommand = InsertCommand("merge_duplicate_contact")
                    insertCommand.insert("contact_guid", duplicateContactModel.contactId)
                    insertCommand.insert("mime_type", "vnd.android.cursor.item/account_name_type")
                    insertCommand.insert("label", duplicateContactModel.acName)
                    insertCommand.insert("rank", duplicateContactModel.confidenceRank)
                    insertCommand.insert("value", duplicateContactModel.acType)
                    insertCommand.insert("binary_hash", duplicateContactModel.imageHash)
                    insertCommand.insert("img_url", duplicateContactModel.imageUrl)
                    insertCommand.insert("type", 0)
                    lstAddCommands.add(insertCommand)

                    if (contact != null) {
                        val fileds = contact.properties
                        if (fileds != null) {
                            for (field in fileds) {
                                val items = getAddressBookContactRecord(field, contact)
                                if (!items.isEmpty()) {
                                    for (cabEntry: AddressBookInfo in items) {
                                        val fieldInsertCommand = InsertCommand("merge_duplicate_contact")
                                        val mimetype = cabEntry.mimeType
                                        if (mimetype != "#displayName" && mimetype != "#formattedAddress") {
                                            fieldInsertCommand.insert("contact_guid", duplicateContactModel.contactId)
                                            fieldInsertCommand.insert("mime_type", mimetype)
                                            fieldInsertCommand.insert("label", cabEntry.label)
                                            fieldInsertCommand.insert("rank", duplicateContactModel.confidenceRank)
                                            fieldInsertCommand.insert("value", createValue(cabEntry, mimetype))
                                            fieldInsertCommand.insert("type", cabEntry.type)
                                            lstAddCommands.add(fieldInsertCommand)
                                        }
                                    }
                                } else {
                                    // A photo property yields no address-book records, so it is
                                    // stored here as its own row holding the photo URL, label
                                    // photo and type 1; other properties without records write
                                    // nothing.
                                    if (field == "photo") {
                                        val photoInsertCommand = InsertCommand("merge_duplicate_contact")
                                        photoInsertCommand.insert("contact_guid", duplicateContactModel.contactId)
                                        photoInsertCommand.insert("mime_type", "vnd.android.cursor.item/photo")
                                        photoInsertCommand.insert("label", "photo")
                                        photoInsertCommand.insert("rank", duplicateContactModel.confidenceRank)
                                        photoInsertCommand.insert("value", contact.photoURL)
                                        photoInsertCommand.insert("type", "1")
                                        lstAddCommands.add(photoInsertCommand)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            mDbManager.executeBatchQuery(lstAddCommands)
            status = true
        }
        return status
    }

    /**
     * Maps the restored contacts to their native contacts in restore_raw_contacts_mapping.
     */
    @Synchronized
    fun insertIntoRestoreMapping(contactList: CopyOnWriteArrayList<*>): Boolean {
        // Same steps as insertCopiedContactIntoRawMapping, but the old and new mapping rows live
        // in restore_raw_contacts_mapping; the old row for each guid is deleted at once, and the
        // contact_info updates run before the inserts.
        var status = false
        if (!isEmpty(contactList)) {
            val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
            val updateCommandCmds: ArrayList<SqliteQuery> = ArrayList()
            sID = get_ID()
            for (mCrava in contactList) {
                if (mCrava is BackedUpContact) {
                    sID++
                    val mlocalID = mCrava.getNativeContactId()
                    val mGUID = mCrava.getGlobalUniqueId()
                    val mVersion = mCrava.getServerVersion()
                    val mAccountName = mCrava.getAccountName()
                    val mAccountType = mCrava.getAccountType()
                    val mHash = mCrava.getFullHash()
                    val mBinaryHash = mCrava.getBinaryHash()
                    val updateValues = ContentValues()
                    updateValues.put("native_contact_id", mlocalID)
                    val updateCommand = UpdateCommand("contact_info", "global_unique_id=? AND is_restore= 1",
                            arrayOf("$mGUID"), updateValues)
                    updateCommandCmds.add(updateCommand)
                    mContext?.contentResolver?.delete(FileProviderUris.RestoreRawContactsMapping.getContentUri(),
                            "global_unique_id=?", arrayOf("$mGUID"))
                    //insert in restore raw contact mapping
                    val restoreRawContactsMappingCommand = InsertCommand("restore_raw_contacts_mapping")
                    restoreRawContactsMappingCommand.insert(FileProviderUris.RestoreRawContactsMapping.idColumn, sID)
                    restoreRawContactsMappingCommand.insert("native_contact_id", mlocalID)
                    restoreRawContactsMappingCommand.insert("global_unique_id", mGUID)
                    restoreRawContactsMappingCommand.insert("server_version", mVersion)
                    restoreRawContactsMappingCommand.insert("account_name", mAccountName)
                    restoreRawContactsMappingCommand.insert("account_type", mAccountType)
                    restoreRawContactsMappingCommand.insert("full_hash", mHash)
                    restoreRawContactsMappingCommand.insert("binary_hash", mBinaryHash)
                    lstAddCommands.add(restoreRawContactsMappingCommand)
                }
            }
            mDbManager.executeBatchQuery(updateCommandCmds)
            mDbManager.executeBatchQuery(lstAddCommands)
            status = true
        }
        return status
    }

    // Orders by _id descending with LIMIT 1, so at most one row is read; true when contact_info
    // holds any row, cached or not.
    fun isCabCachedDataPresent(): Boolean {
        val projection = arrayOf("_id")
        val count = IntArray(1)
        mDbManager.fillData("contact_info", projection, null, null, null, null, "_id DESC LIMIT 1",
                getSelectCommandToGetCount(count))
        return count[0] > 0
    }

    @Synchronized
    fun isContactSettingEnabled(): Boolean {
        // True when any row of setting 10 holds the value "1"; no rows or a missing manager gives
        // false.
        val currentSetting = getCurrentSetting(null, "setting_id=10", null)
        var isEnabled = false
        if (currentSetting != null) {
            for (model in currentSetting) {
                if (model?.currentValue == "1") {
                    isEnabled = true
                }
            }
        }
        return isEnabled
    }

    /**
     * Checks whether all accounts of restored contacts exist on the device.
     */
    fun isRestoreGoogleAccountPresentInNAB(): Boolean {
        // Starts true and turns false only when some restored account other than "self" is missing
        // from the device accounts; no restored rows or a failed query leaves it true.
        var isPresent = true
        var cursor: Cursor? = null
        try {
            cursor = mContext?.contentResolver?.query(FileProviderUris.getRaqQueryUri(), null, null, null,
                    "SELECT DISTINCT account_name FROM contact_info WHERE is_restore=1 AND account_name <> 'self'")
            if (cursor != null && cursor.moveToFirst()) {
                val accounts = getAccounts(BackupConstants.ACCOUNT_TYPES, mContext)
                do {
                    val accountName = cursor.getString(0)
                    if (!accounts.contains(accountName)) {
                        isPresent = false
                    }
                } while (cursor.moveToNext())
            }
        } catch (e1: Exception) {
            LogUtils.debug(TAG, "Error while getting google account" + e1.message)
        } finally {
            cursor?.close()
        }
        return isPresent
    }

    /**
     * Reads the native raw contacts of the selected accounts, optionally with their hashes.
     */
    fun lookUpNativeContacts(deleteFlag: Boolean, deleted: Int, isHashRequired: Boolean, accounts: StringBuilder?): ConcurrentHashMap<String, BackedUpContact> {
        // When an accounts builder is passed, the deleted clause is appended to that same builder,
        // so the caller's object is changed. Results are keyed by native id as text.
        val nativeContacts = ConcurrentHashMap<String, BackedUpContact>()
        val selection = accounts ?: StringBuilder(getContactAccountsSelectionQuery(true))
        if (deleteFlag) {
            selection.append(" AND ")
            selection.append("deleted=")
            selection.append(deleted)
        }
        LogUtils.debug(TAG, "Selection Query::->$selection")
        val projection = arrayOf("_id", "version", "account_name", "account_type")
        val nativeCursor = mContext?.contentResolver?.query(ContactsContract.RawContacts.CONTENT_URI, projection,
                selection.toString(), null, null)
        if (nativeCursor != null) {
            val key_native_contact_id = nativeCursor.getColumnIndex("_id")
            val key_version = nativeCursor.getColumnIndex("version")
            val key_account_name = nativeCursor.getColumnIndex("account_name")
            val key_account_type = nativeCursor.getColumnIndex("account_type")
            while (nativeCursor.moveToNext()) {
                val nativeContactId = nativeCursor.getString(key_native_contact_id)
                val version = nativeCursor.getInt(key_version)
                var accountType = nativeCursor.getString(key_account_type)
                var accountName = nativeCursor.getString(key_account_name)
                if (accountType == null) {
                    accountType = "vnd.sec.contact.phone"
                    accountName = accountType
                }
                val vj = BackedUpContact()
                vj.setNativeContactId(nativeContactId.toLong())
                vj.setAccountType(accountType)
                vj.setAccountName(accountName)
                vj.setVersion(version)
                // Hashing loads each full contact, so it is optional; a contact whose card fails
                // as JSON is left out of the result altogether.
                if (isHashRequired) {
                    val contact = ContactCreator().getContact(nativeContactId, mContext)
                    vj.contact = contact
                    try {
                        vj.setFullHash(AMUtils.getMD5(ContactCreator().createContactJCard(contact, false).toString(), "MD5"))
                        if (contact != null && contact.photo != null) {
                            vj.setBinaryHash(AMUtils.getMD5(Base64Utils.encode(contact.photo), "MD5"))
                        } else {
                            vj.setBinaryHash("0")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        continue
                    }
                }
                nativeContacts[nativeContactId] = vj
            }
            nativeCursor.close()
        }
        return nativeContacts
    }

    // With selectionBased false every snapshot row is returned, whatever its account.
    fun lookUpNativeTempContacts(selectionBased: Boolean): ConcurrentHashMap<String, BackedUpContact> {
        val tempContacts = ConcurrentHashMap<String, BackedUpContact>()
        val projection = arrayOf("native_contact_id", "version", "account_name", "account_type", "full_hash", "binary_hash")
        val selection = if (selectionBased) getContactAccountsSelectionQuery(false).toString() else null
        mDbManager.fillData("native_contacts_temp", projection, selection, null, null, null, null,
                getSelectCommandForTempNativeContacts(tempContacts))
        return tempContacts
    }

    /**
     * Rollback in case backup or restore process fails.
     */
    fun performRollback(): Int {
        // Undoes a restore one chunk of at most 100 restored rows, lowest native id first. Local
        // rows are deleted by guid before the native batch runs, so a failed native delete, which
        // is swallowed, still removes them from contact_info. Repeated calls work through the
        // restored rows until 0 is returned.
        var deleteCount = 0
        var mCursor: Cursor? = null
        try {
            mCursor = mContext?.contentResolver?.query(FileProviderUris.ContactInfo.getContentUri(),
                    arrayOf("native_contact_id", "global_unique_id"),
                    "is_restore=1", null, "native_contact_id ASC Limit 100")
            val deleteIds = ArrayList<String>()
            val ops = ArrayList<ContentProviderOperation>()

            if (mCursor != null) {
                deleteCount = mCursor.count
                if (deleteCount > 0) {
                    mCursor.moveToFirst()
                    val count = mCursor.count
                    for (i in 0 until count) {
                        val native_id = mCursor.getInt(mCursor.getColumnIndexOrThrow("native_contact_id")).toString()
                        val strGlobalId = mCursor.getString(mCursor.getColumnIndexOrThrow("global_unique_id")).toString()
                        // Rows never linked to a native contact carry id 0 and need no native
                        // delete, but their local rows are still removed.
                        if (!TextUtils.isEmpty(native_id) && native_id != "0") {
                            ops.add(ContentProviderOperation
                                    .newDelete(ContactsContract.RawContacts.CONTENT_URI)
                                    .withSelection(ContactsContract.RawContacts._ID + "=?",
                                            arrayOf(native_id))
                                    .build())
                        }
                        deleteIds.add(strGlobalId)
                        mCursor.moveToNext()
                    }
                    // One placeholder per guid, e.g. three guids give "(?,?,?)", with the guids
                    // bound as arguments.
                    val placeholders = deleteIds.joinToString(",", "(", ")") { "?" }
                    val deleteArgs = deleteIds.toTypedArray()
                    deleteData("restore_raw_contacts_mapping", "global_unique_id IN $placeholders", deleteArgs)
                    deleteData("contact_info", "is_restore=1 AND global_unique_id IN $placeholders", deleteArgs)
                    deleteIds.clear()
                }
            }
            if (ops.size > 0) {
                try {
                    val results: Array<ContentProviderResult>? = mContext?.contentResolver?.applyBatch("com.android.contacts", ops)
                    LogUtils.debug("RollBack", "Ids Deleted:->>>" + results?.size)
                } catch (e: RemoteException) {
                } catch (e: OperationApplicationException) {
                }
            }
        } catch (e: Exception) {
            mCursor?.close()
            return 0
        } catch (e: Throwable) {
            mCursor?.close()
            throw e
        }
        mCursor?.close()
        return deleteCount
    }

    /**
     * Runs the list operation of the given type.
     */
    fun performTask(type: BackupConstants.BackupDbOperation?, list: CopyOnWriteArrayList<*>): Boolean {
        // Dispatches list operations; types not listed, including device mapping and account
        // settings, return false here and are handled by the single-model overload.
        val status: Boolean = when (type) {
            BackupConstants.BackupDbOperation.INSERT_INTO_CONTACTS_DB -> insertIntoContacts(list)
            BackupConstants.BackupDbOperation.INSERT_OR_REPLACE_CONTACTS -> insertAndReplaceContact(list)
            BackupConstants.BackupDbOperation.INSERT_COPIED_CONTACT_INTO_RAW_MAPPING -> insertCopiedContactIntoRawMapping(list)
            BackupConstants.BackupDbOperation.INSERT_COPIED_CONTACT_INTO_RESTORE_RAW_MAPPING -> insertIntoRestoreMapping(list)
            BackupConstants.BackupDbOperation.INSERT_COPIED_CONTACT_INTO_COPY_MAPPING -> insertCopiedContactIntoCopyMapping(list)
            BackupConstants.BackupDbOperation.UPDATE_COPIED_CONTACT_INTO_COPY_MAPPING -> updateCopiedContactIntoCopyMapping(list)
            BackupConstants.BackupDbOperation.DELETE_CONTACTS -> deleteContacts(list)
            BackupConstants.BackupDbOperation.ADD_INTO_ADDRESS_BOOK -> addIntoAddressBook(list)
            BackupConstants.BackupDbOperation.INSERT_INTO_SETTINGS -> addUpdateCurrentSettings(list)
            BackupConstants.BackupDbOperation.INSERT_INTO_BACKUP_MAPPING -> addUpdateBackupMappingState(list)
            BackupConstants.BackupDbOperation.INSERT_INTO_DEDUPE -> insertIntoDeDupe(list)
            BackupConstants.BackupDbOperation.INSERT_INTO_CONTACT_MERGE -> insertIntoMergeContact(list)
            else -> false
        }
        return status
    }

    /**
     * Populate local contact mapping from native contact
     */
    fun populateLocalContactMappingFromNative(): Long {
        // Copies the account-filtered snapshot into the mapping as rows without a guid, with new
        // ids from the shared counter; a missing full hash is stored as "0".
        val tempContacts = getTempNativeContacts()

        val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
        sID = get_ID()
        for (item in tempContacts) {
            sID++
            val insertCommand = InsertCommand("raw_contacts_mapping")
            insertCommand.insert(FileProviderUris.RawContactsMapping.idColumn, sID)
            if (item.getFullHash() == null) {
                insertCommand.insert("full_hash", "0")
            } else {
                insertCommand.insert("full_hash", item.getFullHash())
            }
            insertCommand.insert("binary_hash", item.getBinaryHash())
            insertCommand.insert("native_contact_id", item.getNativeContactId())
            insertCommand.insert("account_name", item.getAccountName())
            insertCommand.insert("account_type", item.getAccountType())
            lstAddCommands.add(insertCommand)
        }
        return mDbManager.executeBatchQuery(lstAddCommands)
    }

    /**
     * Populate local contact mapping from native contact and existing cab contacts
     *
     * @param allCabContacts Get All Cab Contacts
     * @return Local contact mapping data
     */
    fun populateLocalContactMappingFromNativeAndCAB(allCabContacts: CopyOnWriteArrayList<BackedUpContact>): Long {
        // Seeds the mapping from cached server contacts with placeholder ids 1..n used as both row
        // id and native id, then re-derives real native ids by matching full hashes with the
        // snapshot. Returns the result of the seeding batch only.
        val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
        var count = 1
        for (item in allCabContacts) {
            val insertCommand = InsertCommand("raw_contacts_mapping")
            insertCommand.insert(FileProviderUris.RawContactsMapping.idColumn, count)
            if (item.getFullHash() == null) {
                insertCommand.insert("full_hash", "0")
            } else {
                insertCommand.insert("full_hash", item.getFullHash())
            }
            insertCommand.insert("native_contact_id", count)
            insertCommand.insert("binary_hash", item.getBinaryHash())
            insertCommand.insert("global_unique_id", item.getGlobalUniqueId())
            insertCommand.insert("server_version", item.getServerVersion())
            insertCommand.insert("account_name", item.getAccountName())
            insertCommand.insert("account_type", item.getAccountType())
            lstAddCommands.add(insertCommand)
            count++
        }
        val status = mDbManager.executeBatchQuery(lstAddCommands)
        val tempContacts = getTempNativeContacts()
        // With an empty snapshot the placeholder native ids stay in the mapping.
        if (tempContacts != null && tempContacts.size > 0) {
            val lstBackedUpContacts = CopyOnWriteArrayList<BackedUpContact>()
            // The LEFT JOIN keeps every cached contact: when A's hash matches native contact 77, A
            // gets 77, and an unmatched contact gets a NULL native id.
            mDbManager.fillData("SELECT  n.native_contact_id ,  c.global_unique_id ,  c.full_hash ,  c.server_version ,  c.binary_hash ,  c.account_name ,  c.account_type FROM raw_contacts_mapping As c LEFT JOIN native_contacts_temp As n on c.full_hash = n.full_hash GROUP BY global_unique_id",
                    getSelectCommandForLocalMappingContacts(lstBackedUpContacts), false)
            //Clear old mapping table from DB
            mDbManager.executeQuery(DeleteQuery("raw_contacts_mapping", null))
            //Insert Correct Native Contact Id from temp table to mapping table and complete process
            insertAndReplaceContact(lstBackedUpContacts)
        }
        return status
    }

    /**
     * Writes added, modified and deleted entries into the native temp table.
     */
    fun populateNativeTempTable(mAddedContacts: CopyOnWriteArrayList<BackedUpContact>,
                                mModifiedContacts: CopyOnWriteArrayList<BackedUpContact>, mDeletedContacts: CopyOnWriteArrayList<BackedUpContact>) {
        // Applies the three lists to the snapshot in order: inserts, then updates by native id,
        // then deletes by native id, each in its own batch.
        val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
        val lstModifyCommands: ArrayList<SqliteQuery> = ArrayList()
        val lstDeleteCommands: ArrayList<SqliteQuery> = ArrayList()

        for (itemAdd in mAddedContacts) {
            val insertCommand = InsertCommand("native_contacts_temp")
            insertCommand.insert("full_hash", itemAdd.getFullHash())
            insertCommand.insert("binary_hash", itemAdd.getBinaryHash())
            insertCommand.insert("native_contact_id", itemAdd.getNativeContactId())
            insertCommand.insert("account_name", itemAdd.getAccountName())
            insertCommand.insert("account_type", itemAdd.getAccountType())
            insertCommand.insert("version", itemAdd.getVersion())

            lstAddCommands.add(insertCommand)
        }
        mDbManager.executeBatchQuery(lstAddCommands)

        for (itemMod in mModifiedContacts) {
            val updateCommand = UpdateCommand("native_contacts_temp", "native_contact_id = " + itemMod.getNativeContactId())
            updateCommand.update("account_name", itemMod.getAccountName())
            updateCommand.update("account_type", itemMod.getAccountType())
            updateCommand.update("version", itemMod.getVersion())
            updateCommand.update("binary_hash", itemMod.getBinaryHash())
            updateCommand.update("full_hash", itemMod.getFullHash())

            lstModifyCommands.add(updateCommand)
        }
        mDbManager.executeBatchQuery(lstModifyCommands)

        for (itemDel in mDeletedContacts) {
            val deleteQuery = DeleteQuery("native_contacts_temp", "native_contact_id = " + itemDel.getNativeContactId())
            lstDeleteCommands.add(deleteQuery)
        }
        mDbManager.executeBatchQuery(lstDeleteCommands)
    }

    /**
     * Updates each Contact's binary hash in Local Mapping row.
     */
    fun populateProfileBinaryHash(contactMetadataList: ArrayList<BackedUpContact>) {
        // Sets each mapping row's binary hash by guid; an empty hash is stored as "0", the same
        // no-photo marker the snapshot uses.
        if (!isEmpty(contactMetadataList)) {
            val lstUpdateCommands: ArrayList<SqliteQuery> = ArrayList()
            for (vj in contactMetadataList) {
                val contactId = vj.getGlobalUniqueId()
                var binaryHash = vj.getBinaryHash()
                if (TextUtils.isEmpty(binaryHash)) binaryHash = "0"

                val updateValues = ContentValues()
                updateValues.put("binary_hash", binaryHash)
                val updateCommand = UpdateCommand("raw_contacts_mapping", "global_unique_id = ?",
                        arrayOf("$contactId"), updateValues)
                lstUpdateCommands.add(updateCommand)
            }
            mDbManager.executeBatchQuery(lstUpdateCommands)
        }
    }

    /**
     * Builds the list of 'self' and all device account names.
     */
    fun prepareAccountQuery(): String {
        // Returns an IN list of "self" and every device account name, e.g. "('self','a','b')";
        // with no accounts it is "('self')".
        val accounts = getAccounts(BackupConstants.ACCOUNT_TYPES, mContext)
        val accountBuilder = StringBuilder()
        accountBuilder.append("(")
        accountBuilder.append("'")
        accountBuilder.append("self")
        accountBuilder.append("'")
        for (account in accounts) {
            accountBuilder.append(",")
            accountBuilder.append(quoteSqlString(account))
        }
        return accountBuilder.append(")").toString()
    }

    /**
     * Set Query packet Size as per network type
     *
     * @param networkType Network type
     */
    fun setPacketSize(networkType: String?) {
        // A null network type throws at the !!; nothing is returned, and the callback handles the
        // packet size it reads.
        mDbManager.fillData("network_profile_details", arrayOf("packet_size"), "network_type=?",
                arrayOf(networkType!!), null, null, null,
                getSelectCommandForSetPacketSize())
    }

    /**
     * Stores the ids of the native contacts to be deleted.
     *
     * @return number of contacts found
     */
    fun storeNativeContactsTobeDeleted(after: Int, account: Account?): Int {
        // Stores the ids of up to 2000 non-deleted native raw contacts, in ascending id order,
        // into restore_deleted_contacts for deleteNativeContactsByLuid. Passing the last stored id
        // as after continues from there. A failure returns 0.
        val accountQuery = StringBuilder()
        // Without an account the native names are matched: "(account_name IN (<native names>) )
        // AND deleted = 0". With one and after 500: "(account_name like ? AND account_type like ?
        // ) AND deleted = 0 AND _id>500".
        val selection = (if (account != null)
            "(account_name like ? AND account_type like ?"
        else
            "(account_name IN (" + getNativeAccountQuery(accountQuery) + ")") + " ) AND deleted = 0"
        val selectionArgs = if (account != null) arrayOf(account.name, account.type) else null
        val finalSelection = if (after > 0) "$selection AND _id>$after" else selection
        LogUtils.debug(TAG, "Restore Account Selection Query::->$finalSelection")
        val projection = arrayOf("_id")
        val cursor = mContext?.contentResolver?.query(ContactsContract.RawContacts.CONTENT_URI, projection,
                finalSelection, selectionArgs, "_id ASC LIMIT 2000")
        var count = 0
        if (cursor != null) {
            try {
                val columnIndex = cursor.getColumnIndex("_id")
                val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
                count = cursor.count
                while (cursor.moveToNext()) {
                    val insertCommand = InsertCommand("restore_deleted_contacts")
                    insertCommand.insert("contact_id", cursor.getString(columnIndex))
                    lstAddCommands.add(insertCommand)
                }
                mDbManager.executeBatchQuery(lstAddCommands)
            } catch (e: Exception) {
                count = 0
            } finally {
                cursor.close()
            }
        }
        return count
    }

    // Returns -1 without querying when table or values are missing; a null where clause becomes an
    // empty string.
    fun updateContacts(tableName: String?, values: ContentValues?, whereClause: String?, whereArgs: Array<String>?): Long {
        var updateCommand: UpdateCommand? = null
        if (tableName != null && values != null) {
            updateCommand = UpdateCommand(tableName, whereClause ?: "", whereArgs, values)
        }
        return if (updateCommand != null) mDbManager.executeQuery(updateCommand) else -1L
    }

    // Every restored row sharing the URL gets the same cached flag, since one image file serves
    // them all.
    fun updateContactsImgDownloadingStatus(isImageDownloaded: Boolean, imageUrl: String): Long {
        val selection = "img_url=? AND is_restore=1"
        val values = ContentValues()
        values.put("is_image_cached", if (isImageDownloaded) 1 else 0)
        val updateCommand = UpdateCommand("contact_info", selection, arrayOf(imageUrl), values)
        return mDbManager.executeQuery(updateCommand)
    }

    /**
     * This method is responsible to Insert the copied contacts in copy_contact table.
     */
    @Synchronized
    fun updateCopiedContactIntoCopyMapping(contactList: CopyOnWriteArrayList<*>): Boolean {
        // Same as insertCopiedContactIntoCopyMapping but for Contact items, whose uid is the guid;
        // guids already stored are skipped, and duplicates within one list are not.
        var status = false
        if (!isEmpty(contactList)) {
            val lstAddCommands: ArrayList<SqliteQuery> = ArrayList()
            for (vj in contactList) {
                if (vj is Contact) {
                    val mContactGUID = vj.uid
                    val cursor = mContext?.contentResolver?.query(FileProviderUris.CopyContact.getContentUri(), null,
                            "server_guid=?", arrayOf("$mContactGUID"), null)
                    if (cursor != null) {
                        val count = cursor.moveToFirst()
                        cursor.close()
                        if (count) continue
                    }
                    val insertCommandContactMapping = InsertCommand("copy_contact")
                    insertCommandContactMapping.insert("server_guid", mContactGUID)
                    lstAddCommands.add(insertCommandContactMapping)
                }
            }
            mDbManager.executeBatchQuery(lstAddCommands)
            status = true
        }
        return status
    }

    // Updates the log row whose id insertDataIntoTempLogTable saved; without that call the stored
    // id matches no row.
    fun updateDataIntoTempLogTable(endTime: Long, contactCount: Int) {
        val values = ContentValues()
        values.put("end_time", endTime)
        values.put("contact_count", contactCount)
        val whereArgs = arrayOf(AMPreferences.getLong(mContext, "log_id").toString())
        val updateCommand = UpdateCommand("log_activity", "log_id=?", whereArgs, values)
        mDbManager.executeQuery(updateCommand)
    }

    /**
     * Select command to obtain temp table contacts into a list.
     */
    fun getSelectCommandForTempNativeContacts(allSyncedContacts: CopyOnWriteArrayList<BackedUpContact>): CursorCallback {
        // List-filling overload, used by getTempNativeContacts; lookUpNativeTempContacts uses the
        // map overload.
        return ContactsListCallback(allSyncedContacts)
    }

    /**
     * Inserts the address book records of the given CAB contact.
     */
    fun addIntoAddressBook(cabContact: CABContact): Boolean {
        // Writes one address_book row per record of every card property, each executed at once.
        // The _id is the contact_info row id set by insertIntoContacts, so that insert must come
        // first. Returns true when at least one row was written.
        val contact = cabContact.contact
        val listRegNumber = cabContact.verifiedPhone
        val listRegEmail = cabContact.verifiedEmail
        var status = false
        if (contact != null) {
            val addressBookRecords = contact.properties
            if (addressBookRecords != null) {
                for (item in addressBookRecords) {
                    val items = getAddressBookContactRecord(item, contact)
                    if (!items.isEmpty()) {
                        for (cabEntry in items) {
                            val insertCommand = InsertCommand("address_book")
                            insertCommand.insert("_id", contact.localDbContactId)
                            val mimetype = cabEntry.mimeType
                            insertCommand.insert("mime_type", mimetype)
                            insertCommand.insert("type", cabEntry.type)
                            val value = cabEntry.value
                            insertCommand.insert("value", value)
                            if (mimetype != null && (mimetype == "vnd.android.cursor.item/phone_v2" || mimetype == "vnd.android.cursor.item/email_v2")) {
                                // A leading '+' is removed for a second comparison, so "+12345" is
                                // marked as registered when the verified list holds "12345".
                                val tempValue = if (value != null) Regex("\\+").replace(value, "") else value
                                // Emails must match a verified address exactly; rows without a
                                // match get no is_registered value.
                                if (!Util.isListEmpty(listRegNumber)
                                        && mimetype == "vnd.android.cursor.item/phone_v2"
                                        && (listRegNumber != null && listRegNumber.contains(value)
                                                || listRegNumber != null && listRegNumber.contains(tempValue))) {
                                    insertCommand.insert("is_registered", 1)
                                } else if (!Util.isListEmpty(listRegEmail)
                                        && mimetype == "vnd.android.cursor.item/email_v2"
                                        && listRegEmail != null && listRegEmail.contains(value)) {
                                    insertCommand.insert("is_registered", 1)
                                }
                            }
                            insertCommand.insert("label", cabEntry.label)
                            insertCommand.insert("is_primary", cabEntry.isPrimary)
                            insertCommand.insert("is_super_primary", cabEntry.isSuperPrimary)
                            insertCommand.insert("is_read_only", cabEntry.isReadOnly)
                            insertCommand.insert("display_number", cabEntry.displayNumber)
                            insertCommand.insert("last_contact_modified_time", AMUtils.convertStringToMillis(cabContact.lastupdateon))
                            mDbManager.executeQuery(insertCommand)
                            status = true
                        }
                    }
                }
            }
        }
        return status
    }

    /**
     * This method is responsible to Insert the CAB Entry in contact_info table if Cab is downloaded.
     *
     * @param cabEntry cab entry
     * @return status for Insertion
     */
    fun insertIntoContacts(cabEntry: CABContact?): Boolean {
        // Builds one contact_info row from a server entry: restore entries set is_restore, CAB
        // entries set is_cab_cached and a section initial, and an empty merge status is stored as
        // NA. Returns the address-book result, so a contact without properties returns false even
        // though its row was written.
        var status = false
        if (cabEntry != null) {
            try {
                if (cabEntry.contact != null) {
                    val insertCommand = InsertCommand("contact_info")
                    val mContact = cabEntry.contact
                    insertCommand.insert("global_unique_id", cabEntry.contactid)
                    insertCommand.insert("native_contact_id", 0)
                    if (mContact?.structuredName == null) {
                        insertCommand.insert("first_name", "")
                        insertCommand.insert("last_name", "")
                    } else {
                        insertCommand.insert("first_name", mContact.structuredName?.givenName)
                        insertCommand.insert("last_name", mContact.structuredName?.familyName)
                    }
                    insertCommand.insert("display_name", mContact?.formattedName)
                    insertCommand.insert("place_holder_text", mContact?.placeHolderString)
                    insertCommand.insert("version", mContact?.version)
                    insertCommand.insert("server_contact_version", cabEntry.version)
                    insertCommand.insert("account_name", cabEntry.source_account_value)
                    insertCommand.insert("account_type", cabEntry.source_account_type)
                    insertCommand.insert("is_merged", if (TextUtils.isEmpty(cabEntry.mergeStatus)) "NA" else cabEntry.mergeStatus)
                    if (cabEntry.requestType == BackupConstants.BackupTaskType.RESTORE) {
                        insertCommand.insert("is_restore", 1)
                    } else {
                        insertCommand.insert("is_restore", 0)
                    }
                    insertCommand.insert("is_best_buddy", 0)
                    if (cabEntry.requestType == BackupConstants.BackupTaskType.CAB) {
                        insertCommand.insert("is_cab_cached", 1)
                        insertCommand.insert("section", JioUtils.buildSectionInitial(mContact?.formattedName))
                    } else {
                        insertCommand.insert("is_cab_cached", 0)
                    }
                    insertCommand.insert("is_ignore_list", 0)
                    insertCommand.insert("best_buddy_unique_id", 0)
                    insertCommand.insert("last_modified_time", AMUtils.convertStringToMillis(cabEntry.lastupdateon))
                    val has_phone_number = if (mContact?.phoneList != null && mContact.phoneList!!.size > 0) 1 else 0
                    val has_email = if (mContact?.emailList != null && mContact.emailList!!.size > 0) 1 else 0
                    insertCommand.insert("has_phone_number", has_phone_number)
                    insertCommand.insert("has_email", has_email)
                    insertCommand.insert("full_hash", cabEntry.vcHash)
                    insertCommand.insert("simple_hash", cabEntry.fldHash)
                    insertCommand.insert("binary_hash", cabEntry.imageHash)

                    /* for handeling Invalid Imageurl case*/
                    val mImgLocUrl = cabEntry.getImageUrl()
                    val mImgLocPath = if (URLUtil.isValidUrl(mImgLocUrl)) {
                        extractRelativeUrl(mImgLocUrl)
                    } else {
                        mImgLocUrl
                    }
                    insertCommand.insert("img_url", mImgLocPath)
                    val long_id = mDbManager.executeQuery(insertCommand)
                    // The new row id is kept on the contact so the address-book and device-mapping
                    // rows written next can refer to it.
                    mContact?.localDbContactId = long_id
                    status = performTask(BackupConstants.BackupDbOperation.ADD_INTO_ADDRESS_BOOK, cabEntry)
                    // Device mapping is written only after the address book succeeded and never
                    // for restore entries.
                    if (status && cabEntry.requestType != BackupConstants.BackupTaskType.RESTORE) {
                        performTask(BackupConstants.BackupDbOperation.INSERT_INTO_DEVICE_MAPPING, cabEntry)
                    }
                }
            } catch (e1: Exception) {
            }
        }
        return status
    }

    @Synchronized
    fun executeQuery(type: BackupConstants.BackupDbOperation?, model: BaseModel?): Boolean {
        if (model != null) {
            try {
                return performTask(type, model)
            } catch (e1: Exception) {
            }
        }
        return false
    }

    /**
     * Appends the device account names to the given builder when the device account is enabled.
     */
    private fun getAccounts(builder: StringBuilder, isLookUpRawContacts: Boolean) {
        // Adds device account names when the Device account is sync-enabled in setting 1.
        // Raw-contact lookups need real names: the first settings account of any type, unless its
        // name has the excluded substring, then the fixed local names. Stored rows instead use the
        // pseudo name "self".
        val currentSetting = getCurrentSetting(null, "setting_id=?", arrayOf("1"))
        if (currentSetting != null) {
            for (model in currentSetting) {
                if (model != null) {
                    val accountSettingsModelList = model.getAccountSettingsModelList()
                    if (accountSettingsModelList != null) {
                        for (accountSetting in accountSettingsModelList) {
                            if (accountSetting.syncEnabled == true && accountSetting.accountName.equals("Device", true)) {
                                if (isLookUpRawContacts) {
                                    val projection = arrayOf("account_name", "account_type")
                                    val cursor = mContext?.contentResolver?.query(ContactsContract.Settings.CONTENT_URI,
                                            projection, null, null, null)
                                    if (cursor != null && cursor.count > 0) {
                                        cursor.moveToFirst()
                                        val accountName = cursor.getString(0) ?: ""
                                        if (!accountName.contains("skype")) {
                                            AMUtils.appendLocalAccount(accountName, builder)
                                        }
                                        cursor.close()
                                    }
                                    AMUtils.appendLocalAccount("com.android.localphone", builder)
                                    AMUtils.appendLocalAccount("vnd.sec.contact.phone", builder)
                                    // This string carries its own quote and comma separators
                                    // between several names.
                                    AMUtils.appendLocalAccount("PHONE','Phone','phone','default", builder)
                                    cursor?.close()
                                    continue
                                }
                                if (builder.length > 0) {
                                    builder.append(",")
                                }
                                builder.append("'")
                                builder.append("self")
                                builder.append("'")
                                AMUtils.appendLocalAccount("vnd.sec.contact.phone", builder)
                                AMUtils.appendLocalAccount("default", builder)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the single model operation of the given type.
     */
    fun performTask(type: BackupConstants.BackupDbOperation?, model: BaseModel): Boolean {
        // Handles the single-model operations; a model of the wrong class fails its cast, the
        // exception is swallowed, and the result is false.
        var status = false
        try {
            when (type) {
                BackupConstants.BackupDbOperation.INSERT_INTO_CONTACTS_DB -> status = insertIntoContacts(model as CABContact)
                BackupConstants.BackupDbOperation.ADD_INTO_ADDRESS_BOOK -> status = addIntoAddressBook(model as CABContact)
                BackupConstants.BackupDbOperation.INSERT_INTO_DEVICE_MAPPING -> status = insertIntoDeviceMapping(model as CABContact)
                BackupConstants.BackupDbOperation.INSERT_INTO_ACCOUNT_SETTINGS -> status = addAccountSettings(model as SettingModel)
                else -> {}
            }
        } catch (e1: Exception) {
        }
        return status
    }

    /**
     * Deletes the native raw contacts with the given ids.
     */
    fun deleteNativeContactsByLuid(list: ArrayList<String>?) {
        // Deletes the given native raw contacts in one batch without touching the SDK tables; a
        // null list does nothing and batch failures are only printed.
        try {
            val ops = ArrayList<ContentProviderOperation>()
            if (list != null) {
                for (luid in list) {
                    ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                            .withSelection("_id=?", arrayOf(luid)).build())
                }
                try {
                    mContext?.contentResolver?.applyBatch("com.android.contacts", ops)
                } catch (e1: RemoteException) {
                    e1.printStackTrace()
                } catch (e1: OperationApplicationException) {
                    e1.printStackTrace()
                }
            }
        } catch (e1: Exception) {
        }
    }

    companion object {

        /**
         * Log tag used by the debug calls of this class.
         */
        val TAG: String = AMDatabaseAccessLayer::class.java.simpleName

        /**
         * Running id for new mapping rows, shared by every instance; each mapping writer reseeds
         * it from get_ID before its batch and increments it once per contact.
         */
        private var sID: Long = 0
    }
}
