/*
 * Downloads the CAB contact pages from a network service and merges them into the local contacts
 * database, and also wipes that data when asked. startCabDataDownloading runs
 * startCFabDataDwonloadMethod on a new single-thread executor, which builds the page URL from
 * preferences and enqueues a request. The callbacks store the JSON in mResponse. A page that has
 * "next" is handed to startPostNetworkExecution, which on excecutorService parses it, sorts the
 * contacts into insert, modify and delete lists against the rows already cached, applies them
 * through DbController, saves the next URL and reports success, and success starts the next page.
 * isRunning, mIsStopCabManager and the "cab_downloading_status" preference (values 1, 2 and 3) are
 * shared across all these steps.
 */
package com.vallelia.jio.jiosdk.contact.cab

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.ResultReceiver
import android.text.TextUtils
import com.vallelia.jio.jiosdk.amiko.AmikoHttpManager
import com.vallelia.jio.jiosdk.cacheimplementation.CountsCache
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.AccountSettingsModel
import com.vallelia.jio.jiosdk.contact.AppUrlProvider
import com.vallelia.jio.jiosdk.contact.BackupConstants
import com.vallelia.jio.jiosdk.contact.CABContact
import com.vallelia.jio.jiosdk.contact.Contact
import com.vallelia.jio.jiosdk.contact.ContactEnums
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.contact.parser.JCardParser
import com.vallelia.jio.jiosdk.detector.NetworkMonitor
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.service.AMContactPhotoUploadService
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONException
import org.json.JSONObject
import unnamed.AMPreferences
import unnamed.BackupState
import unnamed.CabDataService
import unnamed.CabResponse
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.DataSourceType
import unnamed.DbController
import unnamed.FileProviderUris
import com.android.volley.NetworkResponse
import jio.cloud.drive.R
import com.google.gson.Gson

/**
 * mContext and mDbController are nullable because clearData sets them to null on logout. Every use
 * goes through a null check or a safe call, so after logout most steps do nothing.
 */
class AMCabManager(private var mContext: Context?, private var mDbController: DbController?) : CabDataService {
    /**
     * Written by the network callbacks and read by the task on excecutorService, which reads
     * "next" from it and sets it back to null when it ends.
     */
    private var mResponse: JSONObject? = null
    /**
     * Set true when a page request is sent. It is cleared on fault, in notifyTrackerPostExecution,
     * or when there is no response. While it is true, a new start only updates mReceiver and
     * returns.
     */
    private var isRunning = false
    /**
     * A single thread, so submitted pages are parsed and written one at a time, in the order they
     * were submitted. clearDataOnLogout shuts it down.
     */
    var excecutorService = Executors.newSingleThreadExecutor()
    private val TAG = AMCabManager::class.java.simpleName
    /**
     * The last non-null receiver passed to a start call. Progress codes go to it, and
     * handleNetworkChange reuses it to resume.
     */
    private var mReceiver: ResultReceiver? = null
    private var mDeleteAllResultReceiver: ResultReceiver? = null
    /**
     * Set by deleteAllContacts and deleteCabData. The download path checks it at nearly every
     * step, so a run in progress stops at its next check. It is cleared by the delete-all
     * callbacks or 2 seconds after deleteCabData.
     */
    private var mIsStopCabManager = false
    /**
     * Holds the value returned by AMUtils.startSampling, which is passed back to stopSampling in
     * each callback.
     */
    private var isSampling = false

    /**
     * Replaced on every start call, and the previous executor is shut down with shutdownNow.
     */
    var contactDownloadExcecutorService: ExecutorService? = null

    /**
     * Clears isRunning first, so the next page's start is not blocked by the guard. It only
     * forwards when not stopped and a receiver exists. With a null receiver no next page is
     * started, so paging ends there.
     */
    private fun notifyTrackerPostExecution(isToSuccess: Boolean, mReceiver: ResultReceiver?) {
        isRunning = false

        if (mIsStopCabManager) {
            return
        }
        if (mReceiver != null)
            processNotification(isToSuccess, mReceiver)
        else
            return
    }


    /**
     * On success it sends 14, starts the next page and then sends 16. On failure it resets status
     * 2 to 1 and sends 13 and then 16. When stopped it resets the status and sends only 13,
     * because it returns before 16.
     */
    private fun processNotification(isToSuccess: Boolean, mReceiver: ResultReceiver?) {
        if (mIsStopCabManager) {
            if (mContext != null && AMPreferences.getInt(mContext, "cab_downloading_status") == 2) {
                AMPreferences.applyInt(mContext, "cab_downloading_status", 1)
            }
            if (mReceiver != null)
                mReceiver.send(13, null)
            return
        }
        if (!isToSuccess) {
            if (mContext != null && AMPreferences.getInt(mContext, "cab_downloading_status") == 2) {
                AMPreferences.applyInt(mContext, "cab_downloading_status", 1)
            }
            if (mReceiver != null)
                mReceiver.send(13, null)
        } else {
            if (mReceiver != null)
                mReceiver.send(14, null)
            // startCabDataDownloading only submits work, so 16 is sent right away, before the next
            // page has arrived.
            startCabDataDownloading(mReceiver)
        }
        if (mReceiver != null)
            mReceiver.send(16, null)

    }


    /**
     * Each call discards the previous download executor and runs the start on a new one, so the
     * work never runs on the caller's thread.
     */
    override fun startCabDataDownloading(mReceiver: ResultReceiver?) {
        if (contactDownloadExcecutorService != null)
            contactDownloadExcecutorService?.shutdownNow()
        contactDownloadExcecutorService = Executors.newSingleThreadExecutor()
        if (contactDownloadExcecutorService != null)
            contactDownloadExcecutorService?.submit { startCFabDataDwonloadMethod(mReceiver) }

    }

    /**
     * The order matters. The stop check comes first, then the receiver update, then the isRunning
     * guard, so a call made during a run still updates mReceiver without sending a second request.
     */
    private fun startCFabDataDwonloadMethod(mReceiver: ResultReceiver?) {

        if (mIsStopCabManager)
            return
        if (mReceiver != null)
            this.mReceiver = mReceiver
        if (isRunning)
            return
        isRunning = true
        isSampling = AMUtils.startSampling()

        if (mContext != null) {
            // With no saved next-page URL (the first page of a fresh run), the status becomes 2. A
            // run that is resuming paging keeps its current status.
            val cabNextUrl = AMPreferences.getStringOrDefault(mContext, "cab_next_page_url", null);
            if (cabNextUrl == null) {
                AMPreferences.applyInt(mContext, "cab_downloading_status", 2)
            }
        }


        // Uses the saved next-page URL, or the app's base CAB URL as the default.
        var cabUrl = AMPreferences.getStringFromFile(mContext, AMPreferences.preferenceFileName, "cab_next_page_url", AppUrlProvider.getInstance().appUrls.cABUrl)

        if (cabUrl == null)
            // This literal is used only when the stored and default URLs both come back null.
            cabUrl = "https://contacts.service.example/amiko/cab/allcontacts?nextPageDate=1970-01-01 12:00:00.000000&onlyActive=true?nextPageDate=1970-01-01 12:00:00.000000&onlyActive=true"

        // encode spaces in the page url
        cabUrl = cabUrl.replace(" ".toRegex(), "%20")
        // The newest last_modified_time among cached rows, or 0 when there are none or the query
        // fails.
        val lastUpdatedOnOfTopRecord = latestCabContactTime
        val lastUpdateOnOfResponse = AMPreferences.getLong(mContext, "cab_last_update_on")
        // The parameter is appended only when the stored server timestamp is newer than the newest
        // local row. For example, stored 5000 and local 4000 adds "&onlyActive=true". Equal values
        // leave the URL unchanged.
        if (lastUpdateOnOfResponse > lastUpdatedOnOfTopRecord) {
            cabUrl = "$cabUrl&onlyActive=true"
        }
        val map = HashMap<String, String>()
        map["url"] = cabUrl
        map["X-Chunk-Size"] = chunkSize

        // Sent through CallRequestHelper with an empty tag. The result arrives in the callback
        // built below.
        val request = CallRequest("CONTACT_MODULE", "CabRequestService", DataSourceType.NETWORK, map)
        val callback = cabRequestHTTPCallback()
        CallRequestHelper.enqueue(null, request, callback, "")

    }

    private fun cabRequestHTTPCallback(): HttpRequestHandler.ResultCallback {
        return object : HttpRequestHandler.ResultCallback {

            /**
             * Clears the progress flag and isRunning so a later start can run, resets status 2 to
             * 1, and sends 16. It does not check mIsStopCabManager.
             */
            override fun onFault(exception: JioTejException?) {
                AMUtils.stopSampling(isSampling)
                AMPreferences.applyBoolean(mContext, "is_cab_downloading_in_progress", false)
                isRunning = false
                if (mContext != null && AMPreferences.getInt(mContext, "cab_downloading_status") == 2) {
                    AMPreferences.applyInt(mContext, "cab_downloading_status", 1)
                }
                if (mReceiver != null) {
                    mReceiver?.send(16, null)
                }
            }

            override fun onResult(tag: String?, response: JSONObject?) {

                // When stopped, it returns before touching any state.
                if (mIsStopCabManager)
                    return
                AMUtils.stopSampling(isSampling)
                mResponse = response
                AMPreferences.applyBoolean(mContext, "is_cab_downloading_in_progress", false)
                val lastUpdateOn = AMPreferences.getLong(mContext, "cab_last_update_on")
                // cab_last_update_on is written only while the stored value is negative. The first
                // response carrying "lastUpdatedOn" sets it in millis, and later responses do not
                // overwrite it.
                if (lastUpdateOn < 0) {

                    if (mResponse != null && mResponse!!.has("lastUpdatedOn")) {
                        val lastUpdateOnStr = mResponse?.optString("lastUpdatedOn")
                        val updateTime = AMUtils.convertStringToMillis(lastUpdateOnStr)
                        AMPreferences.applyLong(mContext, "cab_last_update_on", updateTime)
                    }

                }
                // A response without "next" is not parsed and goes down the non-success notify
                // path. A response with "next", or a null one, goes to startPostNetworkExecution,
                // which for a null mResponse only clears isRunning.
                mResponse?.let { response ->
                    if (!response.has("next"))
                        notifyTrackerPostExecution(false, mReceiver)
                    else
                        startPostNetworkExecution(mReceiver)
                } ?: run {
                    startPostNetworkExecution(mReceiver)
                }
            }
        }
    }

    /**
     * Same flow for AmikoHttpManager messages. message.obj must be a Volley NetworkResponse, only
     * arg1 == 200 is handled, and the body is decoded as UTF-8 before being parsed as JSON.
     */
    fun getHttpManagerResponseCallback(): AmikoHttpManager.ResponseCallback {
        return object : AmikoHttpManager.ResponseCallback {
            override fun onResponse(message: Message?) {

                if (mIsStopCabManager)
                    return
                AMUtils.stopSampling(isSampling)

                AMPreferences.applyBoolean(mContext, "is_cab_downloading_in_progress", false)

                val obj = message?.obj
                // A non-NetworkResponse object returns here after the progress flag has been
                // cleared, with no receiver code sent.
                val networkResponse = obj as? NetworkResponse ?: return
                if (message != null) {
                    if (message.arg1 == 200) {
                        try {
                            val response = String(networkResponse.data, Charsets.UTF_8)
                            mResponse = JSONObject(response)
                            if (mContext != null) {
                                val lastUpdateOn = AMPreferences.getLong(mContext, "cab_last_update_on")
                                if (lastUpdateOn < 0) {
                                    mResponse?.let { response->
                                        if (response.has("lastUpdatedOn")) {
                                            val lastUpdateOnStr = mResponse?.optString("lastUpdatedOn")
                                            val updateTime = AMUtils.convertStringToMillis(lastUpdateOnStr)
                                            AMPreferences.applyLong(mContext, "cab_last_update_on", updateTime)
                                        }
                                    }

                                }
                            }
                            mResponse?.let { response ->
                                if (!response.has("next"))
                                    notifyTrackerPostExecution(false, mReceiver)
                                else
                                    startPostNetworkExecution(mReceiver)
                            } ?: run {
                                startPostNetworkExecution(mReceiver)
                            }

                        } catch (e: JSONException) {
                            // A body that is not valid JSON is only printed, with no receiver code
                            // sent.
                            e.printStackTrace()
                        }
                    }

                }
            }

            /**
             * Unlike the page-request callback's onFault, this one leaves cab_downloading_status
             * as it is.
             */
            override fun onFault(exception: JioTejException?) {
                AMUtils.stopSampling(isSampling)
                AMPreferences.applyBoolean(mContext, "is_cab_downloading_in_progress", false)
                isRunning = false
                if (mReceiver != null) {
                    mReceiver?.send(16, null)
                }
            }
        }
    }


    /**
     * Logs, then passes the text of mResponse to the String overload. A null mResponse only clears
     * isRunning, so later starts are not blocked.
     */
    private fun startPostNetworkExecution(mReceiver: ResultReceiver?) {

        mContext?.let {
            AMUtils.saveCabLogs(it, AMUtils.getCurrentPrintableTimeStamp() + " Post Network Execution called")
        }
        mResponse?.let { response ->
            if (mIsStopCabManager)
                // This return leaves the whole function, not just the lambda.
                return
            startPostNetworkExecution(response.toString())
        } ?: run {
            isRunning = false
        }

    }

    /**
     * Shuts down the page executor, then drops the context and DB controller. With mContext null,
     * any later task takes the skip branch.
     */
    override fun clearDataOnLogout() {
        excecutorService.shutdownNow()
        clearData()
    }

    private fun clearData() {
        mContext = null
        mDbController = null
        isRunning = false
    }

    /**
     * The contacts are parsed with Gson. If there are any, the last one's lastupdateon is stored
     * and the changes are sorted and applied. Then the "next" URL is saved and success is
     * reported, which starts the next page. When stopped or without a context, it stores null as
     * the next-page URL instead. mResponse is set to null at the end either way.
     */
    private fun startPostNetworkExecution(response: String) {

        excecutorService.submit {
            if (mContext != null && !mIsStopCabManager) {

                mContext?.let {
                    AMUtils.saveCabLogs(it, AMUtils.getCurrentPrintableTimeStamp() + " Response Received in post network execution::")
                }
                val parsedData = getParsedData(response)

                val results = parsedData.cabContacts
                val length = results.size

                mContext?.let {
                    AMUtils.saveCabLogs(it, AMUtils.getCurrentPrintableTimeStamp() + " Contact Received ::" + length)
                }
                if (length > 0) {
                    // The last contact in the page's list gives the timestamp, so the list order
                    // in the response decides which one that is.
                    val cabResponse = results[length - 1]
                    val latestCabUpdateOn = cabResponse.lastupdateon
                    if (latestCabUpdateOn != null) {
                        updateCabCurrent(latestCabUpdateOn)

                    }

                    // Errors from sorting or DB writes are caught here, so the next URL is still
                    // saved and paging goes on.
                    try {
                        ProcessChangeLogData(getCabChangeLogData(parsedData.cabContacts))
                        CountsCache.refreshCabCount()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                //check endpoint from the cab response
                try {
                    // optString returns "" for a missing key, so isEmpty covers an absent "next"
                    // before getString reads it.
                    if (mContext != null && mResponse != null && !TextUtils.isEmpty(
                                    mResponse?.optString("next"))) {

                        mContext?.let {
                            AMPreferences.applyString(it, "cab_next_page_url", mResponse?.getString("next"))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reported only after the next URL is saved, so the start it triggers reads the
                // new URL.
                notifyTrackerPostExecution(true, mReceiver)
            } else {
                // Same null write that deleteCabData makes to this key.
                AMPreferences.applyString(mContext, "cab_next_page_url", null)
            }
            this.mResponse = null
        }
    }

    // buffer size in KB, sent as the X-Chunk-Size header
    private val chunkSize: String
        get() {
            val bufferSize = DriveConstants.bufferSize / 1024
            return bufferSize.toString()
        }

    private fun updateCabCurrent(latestCabUpdateOn: String) {
        AMPreferences.applyString(mContext, "CONTACT_LAST_UPDATE_ON", latestCabUpdateOn)
    }

    /**
     * Pairs the cached guid→version map with the incoming contactid→contact map. A null list gives
     * a null incoming map, and then the result is empty.
     */
    private fun getCabChangeLogData(mResponseArrayList: List<CABContact>?): HashMap<String, CopyOnWriteArrayList<CABContact>> {

        return identifyAddedModifiedDeletedContacts(getAllContactsFromContactTable(), mResponseArrayList?.let { lookupIncomingCabMapping(it) })

    }

    private fun getAllContactsFromContactTable(): ConcurrentHashMap<String, Int> {
        return lookupCabContacts()
    }


    /**
     * Reads rows with is_cab_cached=1, ordered by _id. A missing guid column gives the key "", and
     * a missing version gives 0. Duplicate guids keep the last row's version. For an empty cursor,
     * isAfterLast is already true, so the loop body never runs.
     */
    private fun lookupCabContacts(): ConcurrentHashMap<String, Int> {
        val contactsMap = ConcurrentHashMap<String, Int>()
        var cursor: Cursor? = null
        val columns = arrayOf("global_unique_id", "server_contact_version")
        val selection = "is_cab_cached=?"
        val selectionArgs = arrayOf("1")

        mContext?.let {
            cursor = it.contentResolver?.query(FileProviderUris.getVwContactUri(), columns, selection, selectionArgs, "_id")
        }
        cursor?.let {
            it.moveToFirst()
            while (!it.isAfterLast) {
                val index = it.getColumnIndex("global_unique_id")
                val strGUID = if (index >= 0) it.getString(index) else ""
                val versionIndex = it.getColumnIndex("server_contact_version")
                val version = if (versionIndex >= 0) it.getInt(versionIndex) else 0
                contactsMap[strGUID ?: ""] = version
                it.moveToNext()
            }
            it.close()
        }

        return contactsMap
    }

    private fun lookupIncomingCabMapping(mAllResponseCabContacts: List<CABContact>): ConcurrentHashMap<String, CABContact> {
        return lookupCabResponse(mAllResponseCabContacts)
    }


    /**
     * Contacts with a null contactid are dropped. For a duplicate contactid, the later entry
     * replaces the earlier one.
     */
    private fun lookupCabResponse(mAllResponseCabContacts: List<CABContact>): ConcurrentHashMap<String, CABContact> {
        val contacts = ConcurrentHashMap<String, CABContact>()
        for (cur in mAllResponseCabContacts) {
            cur.contactid?.let { contactId->
                contacts[contactId] = cur
            }
        }
        return contacts
    }

    /**
     * A deleted contact goes to the delete list whether or not it is stored locally. Otherwise a
     * guid missing locally goes to insert and one present goes to update. Stored versions are not
     * compared. Example: local {A, B}, incoming A, C and B (deleted) gives update [A], insert [C],
     * delete [B].
     */
    private fun identifyAddedModifiedDeletedContacts(mAllContactsFromContactTable: ConcurrentHashMap<String, Int>?, mAllResponseCabContacts: ConcurrentHashMap<String, CABContact>?): HashMap<String, CopyOnWriteArrayList<CABContact>> {
        val tagDataMap = HashMap<String, CopyOnWriteArrayList<CABContact>>()
        if (mAllContactsFromContactTable != null && mAllResponseCabContacts != null) {
            try {
                val delete = CopyOnWriteArrayList<CABContact>()
                val insert = CopyOnWriteArrayList<CABContact>()
                val update = CopyOnWriteArrayList<CABContact>()


                val guids = mAllResponseCabContacts.keys
                for (guid in guids) {


                    val cabContact = mAllResponseCabContacts.getValue(guid)
                    if (cabContact.isDeleted) {
                        delete.add(cabContact)
                    } else {
                        if (!mAllContactsFromContactTable.containsKey(guid)) {
                            insert.add(cabContact)
                        } else {
                            update.add(cabContact)
                        }
                    }
                }

                tagDataMap[ContactEnums.TagType.ADD_TAG.type] = insert
                tagDataMap[ContactEnums.TagType.MODIFIED_TAG.type] = update
                tagDataMap[ContactEnums.TagType.DELETE_TAG.type] = delete

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Both input maps are emptied after sorting, even when an exception was caught.
            mAllContactsFromContactTable.clear()
            mAllResponseCabContacts.clear()
        }
        return tagDataMap
    }


    /**
     * Synchronized on the manager. It writes inserts, then modifications, then deletions. It
     * returns without writing when isToInsertDataInDb is true.
     */
    @Synchronized
    @Throws(SQLiteException::class, IllegalArgumentException::class, IllegalStateException::class)
    private fun ProcessChangeLogData(taggedCABContactsHashMap: HashMap<String, CopyOnWriteArrayList<CABContact>>) {
        if (mIsStopCabManager)
            return
        try {
            val changeLogInsertData = taggedCABContactsHashMap[ContactEnums.TagType.ADD_TAG.type]
            val changeLogModifyData = taggedCABContactsHashMap[ContactEnums.TagType.MODIFIED_TAG.type]
            val changeLogDeleteData = taggedCABContactsHashMap[ContactEnums.TagType.DELETE_TAG.type]

            if (isToInsertDataInDb)
                return

            if (changeLogInsertData != null && changeLogInsertData.isNotEmpty()) {
                insertParsedDataIntoLocalDB(changeLogInsertData)
            }

            if (changeLogModifyData != null && changeLogModifyData.isNotEmpty()) {
                modifyDataIntoLocalDB(changeLogModifyData)
            }

            if (changeLogDeleteData != null && changeLogDeleteData.isNotEmpty()) {
                deleteDataFromLocalDB(changeLogDeleteData)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * True only when user details are found and their tariffName is empty. Null details give
     * false.
     */
    private val isToInsertDataInDb: Boolean
        get() {
            val userDetails = JioUtils.fetchUserDetails(mContext)
            var tariffNew = false
            userDetails?.let {
                tariffNew = TextUtils.isEmpty(it.tariffName)
            }
            return tariffNew
        }

    @Throws(SQLiteException::class, IllegalStateException::class, IllegalArgumentException::class, JSONException::class)
    fun insertParsedDataIntoLocalDB(cabFirstTimeData: List<CABContact?>) {
        for (cabContact in cabFirstTimeData) {
            if (mIsStopCabManager)
                break
            try {
                val contact = JCardParser().parseDataSource(cabContact?.jcard) as? Contact
                cabContact?.contact = contact
                cabContact?.requestType = BackupConstants.BackupTaskType.CAB
                mDbController?.executeContactQuery(BackupConstants.BackupDbOperation.INSERT_INTO_CONTACTS_DB, cabContact)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }


    @Throws(JSONException::class)
    fun modifyDataIntoLocalDB(cabModifyData: List<CABContact?>) {
        for (cabContact in cabModifyData) {
            if (mIsStopCabManager)
                break
            try {
                if (cabContact != null) {
                    cabContact.contact = JCardParser().parseDataSource(cabContact.jcard) as? Contact
                }
                var id: Int? = null
                val contactId = cabContact?.contactid
                if (contactId != null) {
                    id = getCabRecordId(contactId)
                }
                val contact = cabContact?.contact
                if (contact != null) {
                    // An id that was not found arrives here as -1 and is stored as -1. Only a
                    // missing contactid gives 0.
                    if (id != null) {
                        contact.localDbContactId = id.toLong()
                    } else {
                        contact.localDbContactId = 0
                    }

                }

                if (id != -1) {
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(id.toString())
                    val addressBookRecords: Long? = mDbController?.deleteData("address_book", selection, selectionArgs)
                    val deviceMappingRecords: Long? = mDbController?.deleteData("device_Mapping", selection, selectionArgs)

                    if ((addressBookRecords ?: 0L) > 0 || (deviceMappingRecords ?: 0L) > 0) {
                        mDbController?.updateContacts("contact_info",
                                getContentValueForContactInfo(cabContact), selection,
                                selectionArgs)
                    }

                    if ((addressBookRecords ?: 0L) > 0) {
                        mDbController?.executeContactQuery(BackupConstants.BackupDbOperation.ADD_INTO_ADDRESS_BOOK, cabContact)

                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }


    /**
     * Maps the parsed contact and CAB fields to contact_info columns, and the names are blank when
     * there is no structured name. has_phone_number and has_email are only put for non-empty
     * lists, so otherwise those columns are left out of the update and keep their stored values.
     */
    private fun getContentValueForContactInfo(cabContact: CABContact?): ContentValues {
        val contact = cabContact?.contact
        val cv = ContentValues()
        val structuredName = contact?.structuredName
        if (structuredName == null) {
            cv.put("first_name", "")
            cv.put("last_name", "")
        } else {
            val name = contact?.structuredName
            cv.put("first_name", name?.givenName)
            cv.put("last_name", name?.familyName)
        }
        cv.put("display_name", contact?.formattedName)
        cv.put("version", contact?.version)
        cv.put("server_contact_version", cabContact?.version)
        cv.put("account_name", cabContact?.source_account_value)
        cv.put("account_type", cabContact?.source_account_type)
        cv.put("last_modified_time", AMUtils.convertStringToMillis(cabContact?.lastupdateon))
        cv.put("img_url", cabContact?.getImageUrl())
        cv.put("place_holder_text", cabContact?.contact?.placeHolderString)
        cv.put("section", JioUtils.buildSectionInitial(contact?.formattedName))

        if (contact?.phoneList != null) {
            val phoneList = contact.phoneList
            if (phoneList != null && phoneList.isNotEmpty()) {
                cv.put("has_phone_number", 1)
            }
        }

        if (contact?.emailList != null) {
            val emailList = contact.emailList
            if (emailList != null && emailList.isNotEmpty()) {
                cv.put("has_email", 1)
            }
        }

        return cv
    }

    /**
     * Removes the contact_info row by local _id and skips -1 (not found). Unlike insert and
     * modify, it does not check the stop flag.
     */
    fun deleteDataFromLocalDB(cabDeletedData: List<CABContact?>) {
        for (cabContact in cabDeletedData) {
            var id: Int? = null
            val contactId = cabContact?.contactid
            if (contactId != null)
                id = getCabRecordId(contactId)

            if (id != -1) {
                val selection = "_id=?"
                val selectionArgs = arrayOf(id.toString())
                mDbController?.deleteData("contact_info", selection, selectionArgs)
            }
        }
    }

    /**
     * Returns the _id of the matching row, the last one if several match, or -1 when there is no
     * match or no context.
     */
    private fun getCabRecordId(guid: String): Int {
        var id = -1
        var cursor: Cursor? = null

        cursor = mContext?.contentResolver?.query(FileProviderUris.ContactInfo.getContentUri(),
                arrayOf("_id"),
                "global_unique_id=?",
                arrayOf(guid), null)
        cursor?.let {
            if (it.moveToFirst()) {
                do {
                    id = cursor!!.getInt(cursor!!.getColumnIndex("_id"))
                } while (cursor!!.moveToNext())
            }
        }
        cursor?.close()
        return id

    }

    /**
     * A disconnect while the status is 2 marks it 3. A reconnect with status 3 restarts the
     * download using the last receiver. Other statuses are ignored.
     */
    override fun handleNetworkChange(status: NetworkMonitor.NetworkStatus?) {
        when (status) {
            NetworkMonitor.NetworkStatus.TYPE_CONNECTED -> {

                if (mContext != null && AMPreferences.getInt(mContext, "cab_downloading_status") == 3) {
                    startCabDataDownloading(mReceiver)
                }
            }
            NetworkMonitor.NetworkStatus.TYPE_DISCONNECTED -> if (mContext != null && AMPreferences.getInt(mContext, "cab_downloading_status") == 2) {
                AMPreferences.applyInt(mContext, "cab_downloading_status", 3)
            }
            else -> {}
        }
    }

    private val latestCabContactTime: Long
        get() {
            var latestCabTime: Long = 0
            var cursor: Cursor? = null
            try {
                // "LIMIT 1" is added to the sort order so only the newest row is read. Any
                // exception is swallowed, leaving 0.
                cursor = mContext?.contentResolver?.query(FileProviderUris.ContactInfo.getContentUri(),
                        arrayOf("last_modified_time"),
                        "is_cab_cached=1",
                        null, "last_modified_time DESC LIMIT 1")
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        latestCabTime = cursor.getLong(0)
                    }
                    cursor.close()
                }
            } catch (exp: Exception) {

            }
            return latestCabTime
        }

    /**
     * Gson maps the whole page JSON, including its contact list, onto CabResponse.
     */
    private fun getParsedData(response: String): CabResponse {
        val cabResponse: CabResponse
        cabResponse = Gson().fromJson(response, CabResponse::class.java)
        return cabResponse
    }

    /**
     * Sets the stop flag first, so a running download stops at its next check. The request is
     * enqueued only when a context exists, using a string resource as its tag.
     */
    override fun deleteAllContacts(deleteAllResultReceiver: ResultReceiver?) {
        mDeleteAllResultReceiver = deleteAllResultReceiver
        mIsStopCabManager = true
        val params: MutableMap<String, String>? = null
        val request = CallRequest("CONTACT_MODULE", "DeleteAllContactsService", DataSourceType.NETWORK, params)
        var tag = ""
        mContext?.let {
            val httpRequestHandler = getHttpManagerDeleteAllHTTPCallBack()
            tag = it.getString(R.string.local_error_message)
            CallRequestHelper.enqueue(null, request, httpRequestHandler, tag)
        }

    }

    private fun getHttpManagerDeleteAllHTTPCallBack(): HttpRequestHandler.ResultCallback {
        return object : HttpRequestHandler.ResultCallback {
            /**
             * A fault sends 45679 with the exception in a bundle under "JIOSERVICE_EXCEPTION" and
             * clears the stop flag, so downloads can run again.
             */
            override fun onFault(e: JioTejException?) {
                if (mDeleteAllResultReceiver != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("JIOSERVICE_EXCEPTION", e)
                    mDeleteAllResultReceiver?.send(45679, bundle)
                }
                mIsStopCabManager = false
            }

            /**
             * Clears the local data, reports 45678, then clears the stop flag.
             */
            override fun onResult(tag: String?, response: JSONObject?) {
                deleteCabData()
                if (mDeleteAllResultReceiver != null)
                    mDeleteAllResultReceiver?.send(45678, null)
                mIsStopCabManager = false

            }
        }
    }


    /**
     * Sets the stop flag, clears the contact tables and rewrites the settings. It then saves them,
     * stops the photo upload loop, resets the download preferences and notifies a receiver. The
     * stop flag is cleared 2 seconds later.
     */
    override fun deleteCabData() {
        mIsStopCabManager = true
        if (mDbController != null) {
            mDbController?.clearContactTables()
        }
        val sharedSettingManager = SharedSettingManager.getInstance()
        val currentSettings = sharedSettingManager?.getCurrentAppSettings(mContext)
        if (currentSettings != null) {
            for (settingModel in currentSettings) {
                // The auto-backup switch becomes "0" and backup contacts becomes "1". Because the
                // account-setting branch can overwrite backup contacts, the list order decides
                // which value wins.
                if (settingModel != null && DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS.getId() == settingModel.settingID) {
                    settingModel.currentValue = "0"
                } else if (settingModel != null && DriveConstants.SettingKey.BACKUP_CONTACTS.getId() == settingModel.settingID) {
                    settingModel.currentValue = "1"
                } else if (settingModel != null && DriveConstants.SettingKey.ACCOUNT_SETTING.getId() == settingModel.settingID) {
                    val targetModel = SettingModel()
                    targetModel.settingName = DriveConstants.SettingKey.BACKUP_CONTACTS.name
                    // indexOf uses SettingModel.equals against a model that carries only the name.
                    // When nothing matches it gives -1, and the bounds checks below skip that.
                    val targetIndex = currentSettings.indexOf(targetModel)
                    val accountSettingsModelList = ArrayList<AccountSettingsModel>()


                    // Each device account gets an entry with sync enabled. With accounts present,
                    // backup contacts is set to "1". With none, it is set to "0".
                    val deviceAccounts: CopyOnWriteArrayList<String>? = mContext?.let { AMUtils.getAccountsForSettings(it) }
                    if (deviceAccounts != null && !deviceAccounts.isEmpty()) {
                        for (value in deviceAccounts) {
                            val accountSettingsModel = AccountSettingsModel()
                            accountSettingsModel.accountName = value
                            accountSettingsModel.syncEnabled = true
                            accountSettingsModelList.add(accountSettingsModel)
                        }
                        settingModel.accountSettingsModelList=accountSettingsModelList
                        if (targetIndex > 0 && targetIndex < currentSettings.size) {
                            val contactSettingModel = currentSettings[targetIndex]
                            contactSettingModel?.currentValue = "1"
                        }

                    } else {
                        if (targetIndex > 0 && targetIndex < currentSettings.size) {
                            val contactSettingModel = currentSettings[targetIndex]
                            contactSettingModel?.currentValue = "0"
                        }

                    }

                }
            }

            mContext?.let {
                val settingHelper = SettingHelper.getInstance()
                settingHelper?.updateCurrentAccountSettings(it)

                // Pushes the edited list to all packages, after the account settings have been
                // updated.
                SharedSettingManager.getInstance()?.updateCurrentSettingsInAllPackages(it, currentSettings, false, 1003, false)


            }


        }

        AMContactPhotoUploadService.shouldContinue = false

        // Marks backup as completed, stores null as the next-page URL, sets the status to 1, and
        // removes the backup and restore bookkeeping keys.
        AMPreferences.applyInt(mContext, "backup_status", BackupState.BackupEvent.BACKUP_COMPLETED.id)
        AMPreferences.applyString(mContext, "cab_next_page_url", null)
        AMPreferences.applyInt(mContext, "cab_downloading_status", 1)
        AMPreferences.removeKey(mContext, "isAddCompleted")
        AMPreferences.removeKey(mContext, "cancel_backup_alarm_time")
        AMPreferences.removeKey(mContext, "total_records")
        AMPreferences.removeKey(mContext, "isModifiedCompleted")
        AMPreferences.removeKey(mContext, "isDeleteCompleted")
        AMPreferences.removeKey(mContext, "force_backup_battery")
        AMPreferences.removeKey(mContext, "force_backup")
        AMPreferences.removeKey(mContext, "active_transaction_id")
        AMPreferences.removeKey(mContext, "nothing_to_backup")
        AMPreferences.removeKey(mContext, "last_restore_time")

        // Only the delete-all receiver is told, with 45678, when it exists. Otherwise the download
        // receiver gets 16.
        val deleteAllReceiver = mDeleteAllResultReceiver
        val receiver = mReceiver
        if (deleteAllReceiver == null && receiver != null) {
            receiver.send(16, null)
        } else if (deleteAllReceiver != null) {
            deleteAllReceiver.send(45678, null)
        }

        // The flag stays set for 2000 ms so that pending tasks and callbacks still see it, then it
        // is cleared on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({ mIsStopCabManager = false }, 2000)
    }


}
