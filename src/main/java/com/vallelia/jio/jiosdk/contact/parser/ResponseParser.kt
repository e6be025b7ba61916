/*
 * Turns backup API responses into local contact-mapping state. parseResponse dispatches on the
 * HTTP code and sends successful bodies to saveResponse, which moves each reported contact out of
 * the ContactMetadataStore into its synced or pending-delete list and queues a Message per
 * contact. It then writes upserts, deletes and mapping rows through DbController. On the error
 * path saveErrorResponse marks every contact of the stored request as skipped. The shared Message
 * list and the store are cleared after each DB write attempt, and forceStopParsing makes the loops
 * stop early and skip the writes.
 */
package com.vallelia.jio.jiosdk.contact.parser

import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.Message
import android.provider.ContactsContract
import android.text.TextUtils
import com.vallelia.jio.jiosdk.contact.BackupConstants.BackupDbOperation
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.util.ParserUtil
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONException
import org.json.JSONObject
import unnamed.AMPreferences
import unnamed.BackedUpContact
import unnamed.BackupContactList
import unnamed.ContactMetadataStore
import unnamed.DbController
import unnamed.FileProviderUris
import com.google.gson.Gson
import unnamed.LogUtils
import unnamed.TagType

class ResponseParser {

    /**
     * Messages queued for the backup-mapping insert; arg1 holds the contact id, and prepareList
     * uses it to avoid a second message for an already failed contact.
     */
    private val list = CopyOnWriteArrayList<Message>()
    /**
     * Nothing in this class clears the flag once forceStopParsing sets it, so later calls on the
     * same instance also stop at their first check.
     */
    private var mForceStopParsing: Boolean=false

    @Throws(JSONException::class, IOException::class, SQLiteException::class, IllegalStateException::class,
            IllegalArgumentException::class, JioTejException::class)
    /**
     * A null response returns silently. For any other non-Success result successResponse is null,
     * the body text becomes "null", and the JSONObject constructor throws JSONException before the
     * code switch.
     */
    fun parseResponse(context: Context, response: ApiResult<*>?, store: ContactMetadataStore, errorString: StringBuilder, dbController: DbController) {
        if (response == null) {
            return
        }

        val successResponse = response as? ApiResult.Success<*>
        val stringJSON = successResponse?.body.toString()
        val json = JSONObject(stringJSON)
        val serverInterval: Int

        when (successResponse?.code) {
            // A 200 or 202 body that has a status field is ignored: nothing is saved and the sent
            // flag is not cleared.
            202, 200 -> if (!json.has("status")) {
                saveResponse(json, store, errorString, dbController, context)
                AMPreferences.applyBoolean(context, "is_backup_request_sent", false)
            }
            429 -> {
                val errorResponse = ParserUtil.parseErrorResponse(json)
                errorResponse.statusCode = 429
                errorResponse.serverErrorResponse = successResponse?.headers?.get("X-Retry-After")

                // A non-numeric X-Retry-After header makes parseInt throw NumberFormatException
                // instead of the parsed error.
                serverInterval = if (errorResponse.serverErrorResponse != null)
                    Integer.parseInt(errorResponse.serverErrorResponse!!)
                else
                    0
                // Retry interval in seconds, 300 when the server sends none
                val retry_millisecond = if (serverInterval != 0) serverInterval else 300

                LogUtils.debug("TestDana", "System.currentTimeMillis() :: "
                        + System.currentTimeMillis()
                        + " retry :: "
                        + retry_millisecond)
                // Stores the earliest next request time, for example now plus 60 * 1000 ms for a
                // header of 60, or now plus 300000 ms when the header is absent or 0.
                AMPreferences.applyLong(
                        context, "contact_server_retry_time", System.currentTimeMillis() + retry_millisecond * 1000)
                throw errorResponse
            }
            // TEJAG0202 is rethrown with the store untouched; TEJAB0401, compared without case,
            // marks all sent contacts skipped and returns normally; any other code marks them
            // skipped and then throws.
            400 -> {
                val errorResponse = ParserUtil.parseErrorResponse(json)
                if (!TextUtils.isEmpty(errorResponse.code) && errorResponse.code == "TEJAG0202") {
                    throw errorResponse
                } else if ("TEJAB0401".equals(errorResponse.code, ignoreCase = true)) {
                    saveErrorResponse(store, dbController)
                    AMPreferences.applyBoolean(context, "is_backup_request_sent", false)
                } else {
                    LogUtils.debug(TAG, "There is Exception from server.")
                    saveErrorResponse(store, dbController)
                    throw JSONException(response.toString())

                }
            }
            // 500, 502 and every unhandled code throw JSONException carrying the result's text.
            502, 500 -> {
                LogUtils.debug(TAG, "There is Exception While Response Parsing.")
                throw JSONException(response.toString())
            }
            else -> {
                throw JSONException(response.toString())
            }
        }

    }

    // Marks every contact of the stored request as skipped and saves it
    private fun saveErrorResponse(mStore: ContactMetadataStore, dbController: DbController) {
        // The stored sessionId string is parsed as a BackupContactList of the contacts that were
        // sent.
        val jsonString = mStore.sessionId
        val backupContactList = Gson().fromJson(jsonString, BackupContactList::class.java)
        val backedUpContacts = backupContactList.backedUpContacts
        val dbList=CopyOnWriteArrayList<Message?>()
        for (contact in backedUpContacts) {
            if (mForceStopParsing) break
            // A contact without dguid still adds a null entry to dbList, and a non-numeric dguid
            // throws NumberFormatException.
            val msg = contact.dguid?.toLong()?.let { getMessageObject(it, 0, 1) }
            val backedUpContact = contact.dguid?.let { mStore.removeContact(it) }
            // Contacts not found in the store are left out; each one found gets version 1 and the
            // skip guid so it is not treated as a normal upload.
            backedUpContact?.serverVersion=1
            backedUpContact?.globalUniqueId="skip"
            // Compares the tag without case, while saveResponse compares it with case.
            if (TagType.DELETE_TAG.type.equals(backedUpContact?.tagType,true)){
                backedUpContact?.let { mStore.addPendingContact(it) }
            } else{
                backedUpContact?.let { mStore.addSyncedContact(it) }
            }
            dbList.add(msg)
        }
        // Stopping here returns before any DB write and leaves the store and list uncleared.
        if (mForceStopParsing) {
            return
        }

        // Upserts synced contacts, deletes pending ones, then inserts mapping rows; finally clears
        // the list and store even when a query throws, so queued state is dropped on failure.
        try {
            dbController.executeContactQuery(BackupDbOperation.INSERT_OR_REPLACE_CONTACTS, mStore.syncedContacts)
            dbController.executeContactQuery(BackupDbOperation.DELETE_CONTACTS, mStore.pendingContacts)
            dbController.executeContactQuery(BackupDbOperation.INSERT_INTO_BACKUP_MAPPING, dbList)

        } finally {
            list.clear()
            mStore.clearAll()
        }
    }


    /**
     * Returns false when stopped by forceStopParsing and true after the DB writes.
     */
    @Throws(JSONException::class, IllegalArgumentException::class, SQLiteException::class, IllegalStateException::class)
    fun saveResponse(response: JSONObject, store: ContactMetadataStore, errorString: StringBuilder, dbController: DbController, context: Context): Boolean {
        // Keeps the last dguid seen, so an entry without dguid reuses the previous entry's id, or
        // 0 for the first entry.
        var dguidC = "0"
        val jsonArray = response.getJSONArray("contacts")
        val size = jsonArray.length()
        for (i in 0 until size) {

            if (mForceStopParsing)
                break

            val jsonObject = jsonArray.getJSONObject(i)

            // A missing serGuid becomes the string 0, which the failure test below treats like an
            // empty guid.
            val serverGuid = (if (jsonObject.has("serGuid"))
                jsonObject.getString("serGuid")
            else
                0).toString()
            val errorCode = jsonObject.optString("code")
            if (jsonObject.has("dguid")) {
                dguidC = jsonObject.getString("dguid")
            }
            // This branch calls getString for status and dguid, so an entry lacking either throws
            // JSONException and aborts the whole response before any DB write.
            if (serverGuid == "0" || TextUtils.isEmpty(serverGuid) || errorCode == "TEJAB016" || errorCode=="TEJAB0419" || errorCode == "TEJAB0402") {
                errorString.append("\n")
                errorString.append(jsonObject.getString("status"))
                val dGuid = jsonObject.getString("dguid")
                val msg = getMessageObject(java.lang.Long.parseLong(dGuid), 0, 1)
                val backUpContact = store.removeContact(dguidC)
                // These three codes mark the contact skipped with version 1; a plain missing guid
                // instead stores the "0" or empty server guid as globalUniqueId.
                if (errorCode == "TEJAB016" || errorCode=="TEJAB0402" || errorCode == "TEJAB0419") {
                    backUpContact?.globalUniqueId = "skip"
                    backUpContact?.serverVersion= 1
                } else {
                    backUpContact?.globalUniqueId= serverGuid
                }
                if (TagType.DELETE_TAG.type.equals(backUpContact?.tagType)) {
                    backUpContact?.let { store.addPendingContact(it) }
                } else {
                    backUpContact?.let { store.addSyncedContact(it) }
                }
                // Queued with local error 1, which keeps prepareList from adding a success message
                // for the same id.
                list.add(msg)
            } else {
                // versionNo is required on success entries; a missing key throws JSONException.
                val versionNo = jsonObject.getInt("versionNo")
                var backUpContact = store.removeContact(dguidC)
                // A contact the store no longer holds is rebuilt from the device, taking the
                // native id from dguid and the account and tag from updateMetadata.
                if (null == backUpContact) {
                    backUpContact = BackedUpContact()
                    backUpContact?.nativeContactId= dguidC.toLong()
                    updateMetadata(dguidC.toLong(), context, backUpContact)
                }

                backUpContact?.serverVersion= versionNo.toLong()
                backUpContact?.globalUniqueId= serverGuid

                if (TagType.DELETE_TAG.type.equals(backUpContact?.tagType)) {
                    backUpContact?.let { store.addPendingContact(it) }
                } else {
                    backUpContact?.let { store.addSyncedContact(it) }
                }
            }
        }

        if (mForceStopParsing) {
            return false
        }
        // Adds a 0/0 message for every contact now in the store, except those that already got
        // a failure message above.
        prepareList(store.syncedContacts, store.pendingContacts)

        // Same write order and cleanup as in saveErrorResponse.
        try {
            dbController.executeContactQuery(BackupDbOperation.INSERT_OR_REPLACE_CONTACTS, store.syncedContacts)
            dbController.executeContactQuery(BackupDbOperation.DELETE_CONTACTS, store.pendingContacts)
            dbController.executeContactQuery(BackupDbOperation.INSERT_INTO_BACKUP_MAPPING, list)
        } finally {
            list.clear()
            store.clearAll()
        }
        return true
    }

    /**
     * Returns null for a null response or an empty contacts array; otherwise returns a list,
     * possibly empty, holding only entries whose code is one of the five listed.
     */
    @Throws(JSONException::class)
    fun parseProfileBinaryResponse(response: JSONObject?): ArrayList<BackedUpContact>? {
        var imageBackupContactList: ArrayList<BackedUpContact>? = null

        response?.let {
            val jsonArray = it.getJSONArray("contacts")
            val size = jsonArray.length()

            if (size > 0) {
                imageBackupContactList = ArrayList()
                for (i in 0 until size) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val statusCode = if (jsonObject.has("code"))
                        jsonObject.getString("code")
                    else
                        ""
                    if (statusCode in listOf("TEJAB0201", "TEJAB0202", "TEJAB0203", "TEJAB0206", "TEJAB0423")) {
                        val backedUpContact = BackedUpContact()
                        // A missing serGuid is stored as the string 0.
                        backedUpContact.globalUniqueId = (if (jsonObject.has("serGuid"))
                            jsonObject.getString("serGuid")
                        else
                            0).toString()
                        // A listed entry without dguid calls toLong on an empty string and throws
                        // NumberFormatException.
                        backedUpContact.nativeContactId = (if (jsonObject.has("dguid"))
                            jsonObject.getString("dguid")
                        else
                            "").toLong()

                        backedUpContact.binaryHash = if (jsonObject.has("imghash")) jsonObject.getString("imghash") else ""

                        imageBackupContactList?.add(backedUpContact)
                    }
                }
            }
        }

        return imageBackupContactList
    }

    /**
     * failedIds is taken before anything is added, and ids compare as Int, so a contact id of
     * 4294967297 (2^32 + 1) matches a failed id of 1.
     */
    private fun prepareList(syncedContacts: CopyOnWriteArrayList<BackedUpContact>, pendingDeleteContacts: CopyOnWriteArrayList<BackedUpContact>) {
        val failedIds = list.map { it.arg1 }.toSet()
        // Synced contacts first, then pending deletes.
        for (contacts in listOf(syncedContacts, pendingDeleteContacts)) {
            for (contact in contacts) {
                val contactId = contact.nativeContactId
                if (contactId.toInt() in failedIds) continue
                list.add(getMessageObject(contactId, 0, 0))
            }
        }
    }

    /**
     * arg1 keeps only the low 32 bits of dguid and arg2 is always 1; the two error flags travel in
     * the Bundle.
     */
    private fun getMessageObject(dguid: Long, isServerError: Int, isLocalError: Int): Message {
        val msg = Message.obtain()
        msg.arg1 = dguid.toInt()
        msg.arg2 = 1
        val messageBundle = Bundle()
        messageBundle.putInt("is_server_error", isServerError)
        messageBundle.putInt("is_local_error", isLocalError)
        msg.data = messageBundle
        return msg
    }

    /**
     * Reads account name, type and the DELETED flag from the raw contact row with this _ID; if no
     * row matches, the account fields stay unset and the contact counts as not deleted.
     */
    private fun updateMetadata(contactId: Long, context: Context, backUpContact: BackedUpContact?) {
        var isDeleted = false
        val column1 = ContactsContract.RawContacts.VERSION
        val column2 = ContactsContract.RawContacts.ACCOUNT_NAME
        val column3 = ContactsContract.RawContacts.ACCOUNT_TYPE
        val column4 = ContactsContract.RawContacts.DELETED
        val contentResolver = context.contentResolver
        val columns = arrayOf(column1, column2, column3, column4)
        val selection = ContactsContract.RawContacts._ID + "=?"
        val selectionArgs = arrayOf(contactId.toString())
        val cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, columns, selection, selectionArgs, null)

        try {
            var accType: String? = null
            var accName: String? = null
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val column_version = cursor.getColumnIndex(column1)
                    val deleted = cursor.getColumnIndex(column4)
                    if (column_version >= 0) {
                        cursor.getInt(column_version)
                    }

                    val column_name = cursor.getColumnIndex(column2)
                    if (column_name >= 0) {
                        accName = cursor.getString(column_name)
                    }

                    val column_type = cursor.getColumnIndex(column3)
                    if (column_type >= 0) {
                        accType = cursor.getString(column_type)
                    }
                    if (deleted >= 0) {
                        isDeleted = cursor.getInt(deleted) == 1
                    }
                    backUpContact?.accountType=accType
                    backUpContact?.accountName=accName
                } while (cursor.moveToNext())
            }
        } finally {
            cursor?.close()
        }
        // No mapping row for the id gives the add tag, a deleted raw contact gives the delete tag,
        // and anything else gives the modified tag; a null cursor leaves tagType unset.
        contentResolver.query(FileProviderUris.RawContactsMapping.getContentUri(), null, "native_contact_id=" + contactId, null, null)?.use { cursor1 ->
            when {
                cursor1.count == 0 -> backUpContact?.tagType = TagType.ADD_TAG.type
                isDeleted -> backUpContact?.tagType = TagType.DELETE_TAG.type
                else -> backUpContact?.tagType = TagType.MODIFIED_TAG.type
            }
        }
    }

    /**
     * Checked on each loop iteration and before the DB writes; writes already started are not
     * interrupted.
     */
    fun forceStopParsing(){
        this.mForceStopParsing = true
    }

    companion object {
        private val TAG = ResponseParser::class.java.simpleName
    }
}
